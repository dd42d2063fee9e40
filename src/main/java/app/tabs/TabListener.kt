package app.tabs

/**
 * A main tab's page that is told when the user leaves it, and may keep the user from switching
 * away.
 */
interface TabListener {
    fun onLeaveTab()

    fun isTabSwitchable(): Boolean
}
