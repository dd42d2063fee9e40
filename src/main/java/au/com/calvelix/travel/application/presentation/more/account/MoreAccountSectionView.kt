/*
 * A vertical LinearLayout that inflates the account section of the more menu and makes two of its
 * rows open screens. Each row's click asks the injected presenter's accountNavigator for its
 * activity and starts either card management settings or profile billing from it. The click
 * handlers read presenter only when tapped, so it must be injected after construction and before
 * any tap.
 */
package au.com.calvelix.travel.application.presentation.more.account

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.core.base.common.shared.ui.more.account.MoreAccountPresenter
import app.core.base.common.shared.ui.views.extensions.setOnClick
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardManagementSettingsActivity
import au.com.calvelix.travel.application.presentation.common.views.MenuListElement
import au.com.calvelix.travel.application.presentation.profilebilling.ProfileBillingActivity
import javax.inject.Inject

class MoreAccountSectionView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    /**
     * Inflating with attachToRoot true adds the layout's children directly under this view.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.view_more_account_section,
            this,
            true
        )

        orientation = VERTICAL

        findViewById<MenuListElement>(R.id.more_opal_card_management).setOnClick {
            with(presenter.accountNavigator) {
                activity.startActivity(Intent(activity, CardManagementSettingsActivity::class.java))
            }
        }

        findViewById<MenuListElement>(R.id.more_profile_billing).setOnClick {
            with(presenter.accountNavigator) {
                activity.startActivity(Intent(activity, ProfileBillingActivity::class.java))
            }
        }
    }

    /**
     * A tap before injection throws, because this lateinit property is read inside the click
     * lambdas.
     */
    @Inject
    lateinit var presenter: MoreAccountPresenter
}
