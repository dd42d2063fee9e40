/*
 * When invoked, switches the holder's LoadLaterView to its loading content.
 */
package app.landedor.results

class LoadLaterSecondAction(private val loadLaterViewHolder: LoadLaterViewHolder) : () -> Unit {
    override fun invoke() {
        loadLaterViewHolder.loadLaterView.showLoadingContent()
    }
}
