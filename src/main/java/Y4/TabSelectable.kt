package Y4

/**
 * A tab screen told when its tab is selected.
 */
interface TabSelectable {
    fun onTabSelected()
}
