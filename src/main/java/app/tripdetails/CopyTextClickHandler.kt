/*
 * Click handler that passes its stored text to openUrl, using the leg row's context.
 */
package app.tripdetails

import android.view.View
import app.functional.openUrl

internal class CopyTextClickHandler(
    private val viewHolder: TripLegViewHolder,
    private val text: String
) : (View) -> Unit {
    override fun invoke(v: View) {
        viewHolder.getContext().openUrl(text)
    }
}
