/*
 * Drives the reorder screen. onStart loads the card list on the io scheduler through the
 * dispatcher and routes the result to CardListConsumer, or on failure to CardListErrorConsumer;
 * both call viewSurface.showCards. saveReorderedCards sends the order read from the view to
 * CardOrderTask, with errors going to errorHandler and completion running VelleVanCloser. Every
 * subscription is kept in disposables and cleared in onDestroy.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan

import au.com.calvelix.travel.application.domain.models.LorvaRio
import app.billing.RouteSearchSource
import app.cards.order.CardOrderTask
import app.ui.AppComponents as DispatcherSurface
import errors.ErrorRunnable
import app.navigation.ActivityTaskDispatcher
import mvp.BasePresenter
import synovio.VelleVanCloser
import app.contracts.ErrorReporter
import app.tasks.LorvaRioListTask
import app.analytics3.ErrorPresenter
import javax.inject.Inject

class ReorderOpalCardsPresenter @Inject constructor(
    dispatcherSurface: DispatcherSurface,
    errorsComponent: ErrorPresenter,
    val viewSurface: CardListView,
    val lorvaRioUseCaseFactory: RouteSearchSource
) : BasePresenter() {

    val dispatcher: DispatcherSurface = dispatcherSurface
    val errorHandler: ErrorReporter = errorsComponent
    /**
     * clear disposes the held subscriptions but leaves the container usable for later additions.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onStart() {
        disposables.add(
            dispatcher.createRequest(
                io.reactivex.rxjava3.core.Observable.fromCallable(LorvaRioListTask(lorvaRioUseCaseFactory.lorvaRioRepository)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            ).subscribe(CardListConsumer(this), CardListErrorConsumer(this))
        )
    }

    override fun onDestroy() {
        disposables.clear()
    }

    fun saveReorderedCards() {
        val orderedKeys = viewSurface.orderedCardKeys
        val source = dispatcher.createView(
            io.reactivex.rxjava3.core.Completable.fromCallable(CardOrderTask(lorvaRioUseCaseFactory.lorvaRioRepository, orderedKeys)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        )
        val observer = io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(
            io.reactivex.rxjava3.functions.Consumer<Throwable> {
                // Save failures go to the error reporter; VelleVanCloser is passed in for the
                // other outcome.
                errorHandler.reportError(it, ErrorRunnable(this, 1))
            },
            VelleVanCloser(this)
        )
        source.subscribe(observer)
        // Adding the observer lets onDestroy dispose a save that is still running.
        disposables.add(observer)
    }

    /**
     * true disables the save button and false enables it; the flag comes from the recycler view's
     * rearrangeAction callback set in showCards.
     */
    fun onCardListReordered(disableSave: Boolean) {
        if (disableSave) {
            viewSurface.disableSaveButton()
        } else {
            viewSurface.enableSaveButton()
        }
    }

    interface CardListView {
        fun showCards(cards: List<LorvaRio>?)
        fun close()
        val orderedCardKeys: List<String>
        fun disableSaveButton()
        fun enableSaveButton()
    }
}
