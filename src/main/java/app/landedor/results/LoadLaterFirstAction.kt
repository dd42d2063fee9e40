/*
 * When invoked, switches the holder's LoadLaterView to its load-later content.
 */
package app.landedor.results

class LoadLaterFirstAction(private val loadLaterViewHolder: LoadLaterViewHolder) : () -> Unit {
    override fun invoke() {
        loadLaterViewHolder.loadLaterView.showLoadLaterContent()
    }
}
