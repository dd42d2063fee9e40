package web

/**
 * Presenter behind a feedback web page: opens the page, follows its loading and receives the data
 * the page reports.
 */
interface WebPresenter {
    fun showOpalServicePage()
    fun onPageLoaded(url: String)
    fun showFallbackUrl(url: String)
    fun onData(value: String)
}
