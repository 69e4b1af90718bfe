package shared

/** A screen that hosts feeds and runs the actions its feed lists ask for. */
interface FeedHostActivity {
    /** Runs the block now, or once the screen is back when an interstitial shows first. */
    fun runWhenAvailable(block: (() -> Unit)?)

    fun runAction(action: () -> Unit) = runWhenAvailable(action)
}
