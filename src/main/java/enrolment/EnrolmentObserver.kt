/*
 * Dual-role callback whose target is cast per role. As a consumer, it hands an enrolment result to
 * EnrolPresenter's static handler, with target taken as the enrol presenter. As an observer of
 * optional feedback, it treats target as a journey list presenter. It adds its subscription to
 * that presenter's disposables and offers a refresh snackbar for each item. Completion and stream
 * errors are ignored.
 */
package enrolment

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.api.lantero.model.ctp.CTPTravelTokenEnrolment
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.presentation.cpc.registration.enrol.EnrolPresenter
import mvp.BasePresenter
import io.reactivex.rxjava3.disposables.Disposable
import feedback2.JourneyListPresenter
import feedback2.RefreshClickListener
import app.functions.Consumer2
import reactive.Observer2
import java.util.Optional

class EnrolmentObserver  constructor(val target: BasePresenter) : Consumer2<CTPTravelTokenEnrolment>, Observer2<Optional<Feedback>> {

    public override fun onSubscribe(d: Disposable) {
        val presenter: JourneyListPresenter = target as JourneyListPresenter
        presenter.disposables.add(d)
    }

    public override fun onComplete() {
    }

    public override fun accept(it: CTPTravelTokenEnrolment) {
        val presenter: EnrolPresenter = target as EnrolPresenter
        EnrolPresenter.handleEnrolmentResult(presenter, it)
    }

    public override fun onNext(it: Optional<Feedback>) {
        // An empty Optional turns into null here, and that null is still given to the refresh
        // listener.
        val it: Feedback? = it.orElse(null)
        val presenter: JourneyListPresenter = target as JourneyListPresenter
        // The mode is -2 when accessibility is enabled and 0 otherwise. It goes in as the snackbar
        // call's first argument.
        val dialogMode: Int = (if (presenter.accessibilityHelper.isEnabled()) -2 else 0)
        val stringTitle: String = presenter.strings.getString(R.string.data_refresh_dialog_title, *arrayOf<Any>())
        val stringMessage: String = presenter.strings.getString(R.string.data_refresh_dialogue_message)
        // The listener carries the presenter and this feedback, so the snackbar action can act on
        // that item.
        val invoke: RefreshClickListener = RefreshClickListener(presenter, it)
        presenter.lifecycle.showSnackbarWithAction(dialogMode, stringTitle, stringMessage, invoke)
    }

    public override fun onError(e: Throwable) {
    }

}
