/*
 * Dialog button handler that records the MANAGE origin with the subscription list presenter's
 * analytics, then opens the contextual modal screen with that same origin as the "origin" extra.
 * It ignores the dialog and which button was pressed, and reaches everything through the held list
 * activity's presenter.
 */
package app.galrinia.dialogs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.galrinia.flow.GalriNiaNavigator
import app.galrinia.flow.GalriNiaState.Origin2
import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaContextualModalActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.SubscriptionListPresenter

class ManageSubscriptionClickListener  constructor(val activity: GalriNiaSubscriptionListActivity) : DialogInterface.OnClickListener {

    public override fun onClick(dialog: DialogInterface?, which: Int) {
        val listActivity: GalriNiaSubscriptionListActivity = activity
        val presenter: SubscriptionListPresenter = listActivity.presenter
        val origin: Origin2 = Origin2.MANAGE
        presenter.analyticsComponent.trackOrigin(origin)
        val navigator: GalriNiaNavigator = presenter.router
        // The modal is started from the router's own activity, not from the held list activity, so
        // that is the screen it opens on top of.
        val previousActivity: Activity = navigator.activity
        val intent = Intent(previousActivity, GalriNiaContextualModalActivity::class.java)
        intent.putExtra("origin", origin)
        previousActivity.startActivity(intent)
    }

}
