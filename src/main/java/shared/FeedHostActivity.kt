package shared

/** A screen that hosts feeds and runs the actions its feed lists ask for. */
interface FeedHostActivity {
    fun runAction(action: () -> Unit)
}
