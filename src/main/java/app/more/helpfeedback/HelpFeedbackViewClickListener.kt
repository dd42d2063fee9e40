/*
 * Sends every click to the section view's presenter as a feedback click, whichever view was
 * clicked.
 */
package app.more.helpfeedback

import android.view.View
import au.com.calvelix.travel.application.presentation.more.helpfeedback.MoreHelpFeedbackSectionView

class HelpFeedbackViewClickListener(val view: MoreHelpFeedbackSectionView) : Function1<View, Unit> {
    override fun invoke(clickedView: View) {
        view.presenter.onFeedbackClicked()
    }
}
