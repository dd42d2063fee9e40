/*
 * Wraps a view and an action code as a callable: code 0 selects the card details tab through the
 * view's presenter and returns Unit, while any other code returns the subtab padding in pixels.
 */
package app.subtabs

import android.view.ViewGroup
import au.com.calvelix.travel.application.presentation.travelactivity.opal.subtabs.OpalSubtabsView

class SubtabAction(private val view: ViewGroup, private val action: Int) : () -> Any {
    override operator fun invoke(): Any {
        return when (action) {
            // The cast throws ClassCastException if the view is not an OpalSubtabsView.
            0 -> {
                (view as OpalSubtabsView).presenter.selectTab(OpalSubtab.CARD_DETAILS)
                Unit
            }
            else -> {
                view.resources.getDimensionPixelSize(R.dimen.subtab_padding)
            }
        }
    }
}
