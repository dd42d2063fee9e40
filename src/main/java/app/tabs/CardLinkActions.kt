package app.tabs

/** What the travel activity tab's card host offers its tab: the rate-app check. */
interface CardLinkActions {
    fun checkRateApp()
}
