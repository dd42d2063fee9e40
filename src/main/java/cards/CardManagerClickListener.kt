package cards

import android.view.View
import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardManagementSettingsActivity

/**
 * Menu row listener of the card management settings screen. Opens the hide or show card screen (the view's hideLoadingIndicator).
 */
class CardManagerClickListener(private val activity: CardManagementSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.view.hideLoadingIndicator()
    }
}
