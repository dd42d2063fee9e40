/*
 * Handles the link-card dialog button. It records analytics for the selection and for where the
 * link flow started, starts a sign-out on an I/O thread without waiting for it, and closes the
 * presenter's view.
 */
package app.cpc.history2

import android.content.DialogInterface
import app.cpc.tasks.SignOutTask
import app.di8.HomeActivityType
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter

class ActivityLinkCardDialogListener(activity: CpcTransactionsHistoryActivity) : DialogInterface.OnClickListener {

    private val activity: CpcTransactionsHistoryActivity

    init {
        this.activity = activity
    }

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val flags = CpcTransactionsHistoryActivity.DEFAULT_FLAG
        val cpcTransactionsPresenter = this.activity.requirePresenter()
        val component = cpcTransactionsPresenter.analyticsComponent
        component.trackLinkCardSelected()
        val source = cpcTransactionsPresenter.linkCard.source
        // Only the home and travel-activity sources map to a HomeActivityType; any other source
        // records no source event.
        when (source) {
            CpcTransactionsPresenter.LinkCardType.LINK_CARD_HOME -> component.trackLinkCardSource(HomeActivityType.HOME)
            CpcTransactionsPresenter.LinkCardType.LINK_CARD_TRAVEL_ACTIVITY -> component.trackLinkCardSource(HomeActivityType.TRAVEL_ACTIVITY)
            else -> {}
        }
        val task = SignOutTask(cpcTransactionsPresenter.component.repository)
        val observable = io.reactivex.rxjava3.core.Observable.fromCallable(task)
        val newObservable = observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        // The result and any error are both discarded, and the returned disposable is not kept, so
        // the sign-out carries on after the view closes on the next line.
        newObservable.subscribe(UnitConsumer, ThrowableConsumer)
        cpcTransactionsPresenter.view.close()
    }
}
