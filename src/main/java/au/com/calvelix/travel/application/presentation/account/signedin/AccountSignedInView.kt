/*
 * Shows the signed-in account menu by inflating a layout whose rows each open another account
 * screen through the presenter's navigator activity. The sign-out button hands off to
 * SignOutClickListener. Clicks are wired in init, before setComponent injects the presenter, so
 * presenter is read only on a tap, and setComponent must run first. Personal and billing details
 * are started for a result, while the password and card screens are started with plain
 * startActivity.
 */
package au.com.calvelix.travel.application.presentation.account.signedin

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import au.com.calvelix.travel.application.presentation.account.billing.BillingDetailsActivity
import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardManagementSettingsActivity
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity
import au.com.calvelix.travel.application.presentation.account.personaldetails.PersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.common.views.MenuListElement

import javax.inject.Inject

import injection.AccountComponent

import app.functional.setOnSafeClickListener as setClickListener

import signedinaccount.AccountSignedInPresenter

class AccountSignedInView(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    /**
     * Request codes given to startActivityForResult. They differ so that a returned result can be
     * matched to the screen that produced it.
     */
    companion object {
        private const val REQUEST_CODE = 1
        private const val REQUEST_CODE_BILLING_DETAILS = 2
    }

    /**
     * Must stay declared above init, which reads it through findCachedView during construction.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(au.com.calvelix.travel.R.layout.view_account_signed_in, this, true)

        (findCachedView(au.com.calvelix.travel.R.id.account_update_personal_details) as MenuListElement).setClickListener {
            val activity = presenter.navigator.activity
            activity.startActivityForResult(Intent(activity, PersonalDetailsActivity::class.java), REQUEST_CODE)
        }
        (findCachedView(au.com.calvelix.travel.R.id.account_billing_details) as MenuListElement).setClickListener {
            val activity = presenter.navigator.activity
            activity.startActivityForResult(
                BillingDetailsActivity.createIntent(activity, 1, null, null),
                REQUEST_CODE_BILLING_DETAILS
            )
        }
        (findCachedView(au.com.calvelix.travel.R.id.account_change_password) as MenuListElement).setClickListener {
            val activity = presenter.navigator.activity
            activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
        }
        (findCachedView(au.com.calvelix.travel.R.id.account_opal_card_management) as MenuListElement).setClickListener {
            val activity = presenter.navigator.activity
            activity.startActivity(Intent(activity, CardManagementSettingsActivity::class.java))
        }
        (findCachedView(au.com.calvelix.travel.R.id.account_sign_out) as Button).setClickListener(SignOutClickListener(context, this))
    }

    @Inject
    lateinit var presenter: AccountSignedInPresenter

    fun setComponent(accountComponent: AccountComponent) {
        accountComponent.inject(this)
    }

    // Looks up a view by id, caching only views that were found.
    private fun findCachedView(id: Int): View? {
        // A cache hit returns at once. A miss searches the hierarchy and stores only non-null
        // results, so an absent id is searched again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        // Removing any child view clears the presenter's pending subscriptions.
        presenter.disposables.clear()
    }
}
