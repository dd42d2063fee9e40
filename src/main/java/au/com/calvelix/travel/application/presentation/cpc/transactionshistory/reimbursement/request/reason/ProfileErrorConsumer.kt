/*
 * Handles a failed profile load on the reasons screen: it hides progress and opens the personal
 * details screen from the router's activity with the profile extra holding null; the error value
 * itself is not read.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason

import android.content.Intent
import android.os.Parcelable

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.CpcReimbursementPersonalDetailsActivity

class ProfileErrorConsumer<T : Any>(val presenter: ReimbursementReasonPresenter) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        presenter.viewSurface.hideProgress()
        val activity = presenter.router.activity
        val intent = Intent(activity, CpcReimbursementPersonalDetailsActivity::class.java)
        intent.putExtra("EXTRA_CPC_TRANSPORT_CONNECT_USER_PROFILE", null as Parcelable?)
        activity.startActivity(intent)
    }
}
