package cards

import android.view.View
import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardManagementSettingsActivity

/**
 * Menu row listener of the card management settings screen. Opens the add card screen (the view's showLoadingIndicator).
 */
class AddCardClickListener(private val activity: CardManagementSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.view.showLoadingIndicator()
    }
}
