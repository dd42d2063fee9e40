/*
 * One callback object that plays two roles, with target cast to a different presenter in each. As
 * an error consumer it passes failures to an enrol presenter. As an observer of a Unit stream it
 * adds its subscription to a journey list presenter's disposables and reloads journeys on
 * completion. Items and stream errors are ignored.
 */
package enrolment

import au.com.calvelix.travel.application.presentation.cpc.registration.enrol.EnrolPresenter
import mvp.BasePresenter
import io.reactivex.rxjava3.disposables.Disposable
import feedback2.JourneyListPresenter
import app.functions.Consumer2
import reactive.Observer2

class EnrolmentErrorObserver  constructor(val target: BasePresenter) : Consumer2<Throwable>, Observer2<Unit> {

    public override fun onSubscribe(d: Disposable) {
        val presenter: JourneyListPresenter = target as JourneyListPresenter
        presenter.disposables.add(d)
    }

    public override fun onError(e: Throwable) {
    }

    public override fun accept(it: Throwable) {
        val presenter: EnrolPresenter = target as EnrolPresenter
        presenter.handleError(it)
    }

    public override fun onNext(it: Unit) {
    }

    public override fun onComplete() {
        val presenter: JourneyListPresenter = target as JourneyListPresenter
        presenter.loadJourneys()
    }

}
