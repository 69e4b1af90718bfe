package app.core

/**
 * A page of the welcome pager. The host asks it whether Back applies and tells it to move on when
 * Continue is pressed.
 */
interface PagerPage {

    val isBackEnabled: Boolean
        get() = true

    /**
     * Set by the host when the page is selected. A page that never holds Continue back keeps the
     * default, which ignores the value.
     */
    var isNextEnabled: Boolean
        get() = false
        set(value) {}

    fun goNext()

    fun onPageSelected(selected: Boolean) {}
}
