package tabs

/**
 * A fragment of a bottom navigation tab that wants to hear when the selected tab changes.
 */
interface TabChangeListener {
    /** Its tab has just become the selected one. */
    fun onChangedToThisTab()

    /** Another tab has just been selected. */
    fun onTabChanged()
}
