/*
 * Click action that dispatches on an integer kind, either to a leg row's zero-emissions callback
 * or to a help section presenter's review request.
 */
package app.tripdetails

import android.view.View
import au.com.calvelix.travel.application.presentation.more.helpfeedback.MoreHelpFeedbackSectionView

// kind 0 targets a TripLegViewHolder, any other kind a MoreHelpFeedbackSectionView
internal class ViewClickAction(private val kind: Int, val target: Any) : (View) -> Unit {
    override fun invoke(v: View) {
        // target must match kind, or the cast fails when the click happens.
        when (kind) {
            0 -> (target as TripLegViewHolder).onZeroEmissionsInfoClicked()
            else -> (target as MoreHelpFeedbackSectionView).presenter.onRequestGoogleReview()
        }
    }
}
