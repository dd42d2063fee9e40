/*
 * Connects the two entitlement choices in the activity's layout to its presenter. Tapping the
 * senior view loads issuers for EntitlementType.SENIOR, and tapping the concession view loads them
 * for CONCESSION. The constructor does all the wiring. unbind may run only once afterwards: it
 * detaches both listeners before the base class releases its own bindings.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import android.view.View

import androidx.annotation.UiThread

import au.com.calvelix.travel.application.domain.models.EntitlementType

import au.com.calvelix.travel.R
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding

import butterknife.internal.DebouncingOnClickListener as BindingClickListener
import butterknife.internal.Utils as BindingUtils

class AddLorvaRioEntitlementSelectActivity_ViewBinding : BaseActivity_ViewBinding {

    /**
     * Stays non-null from construction until unbind, which uses it to tell whether the bindings
     * are still live.
     */
    private var target: AddLorvaRioEntitlementSelectActivity? = null

    private var seniorEntitlementView: View? = null
    private var concessionEntitlementView: View? = null

    @UiThread
    constructor(activity: AddLorvaRioEntitlementSelectActivity, source: View): super(activity, source) {
        this.target = activity

        // findRequiredView throws if the id is missing from source, so the layout must contain
        // both choice views.
        var view = BindingUtils.findRequiredView(source, R.id.add_card_entitlement_senior, "method 'onSeniorEntitlementClick'")
        this.seniorEntitlementView = view
        // The debouncing listener ignores rapid repeat taps, so one tap starts one issuer load.
        view.setOnClickListener(object : BindingClickListener() {
            override fun doClick(clickedView: View) {
                activity.presenter.loadEntitlementIssuers(EntitlementType.SENIOR)
            }
        })
        view = BindingUtils.findRequiredView(source, R.id.add_card_entitlement_concession, "method 'onConcessionEntitlementClick'")
        this.concessionEntitlementView = view
        view.setOnClickListener(object : BindingClickListener() {
            override fun doClick(clickedView: View) {
                activity.presenter.loadEntitlementIssuers(EntitlementType.CONCESSION)
            }
        })
    }

    override fun unbind() {
        // A second unbind call fails here instead of dereferencing views that are already null.
        if (target == null)
            throw IllegalStateException("Bindings already cleared.");
        target = null
        seniorEntitlementView!!.setOnClickListener(null)
        seniorEntitlementView = null
        concessionEntitlementView!!.setOnClickListener(null)
        concessionEntitlementView = null
        super.unbind()
    }
}
