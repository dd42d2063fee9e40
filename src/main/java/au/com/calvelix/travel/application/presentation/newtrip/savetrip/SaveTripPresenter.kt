/*
 * Holds the save-trip button state and runs the save or search work behind it. ButtonStateSet
 * holds four states named for their (isFavourite, isDisabled) pair. selectButtonState maps the
 * flags to one of them, and buttonState renders to the view only when the value changes. runSearch
 * switches the state at once and then starts work chosen from the earlier state. If that work
 * fails it restores the earlier state, and on completion it hands the earlier state to
 * SaveTripStateRunnable. showConfirmDialog shows a text dialog whose positive and negative actions
 * are objects bound to this presenter.
 */
package au.com.calvelix.travel.application.presentation.newtrip.savetrip

import app.contracts.showTextDialog

import app.savetrip.button.ButtonState
import app.savetrip.button.ButtonStateSet
import app.savetrip.button.SaveTripLambda
import app.savetrip.button.SaveTripStateRunnable
import app.savetrip.button.SetStateRunnable
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable as ActionCompletable
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty as EmptyCompletable
import app.contracts.DialogPresenter
import functions.ValueConsumer
import locationpicker.CallbackAction
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver as CompletableCallbackObserver
import trip.query.SaveTripQuery
import io.reactivex.rxjava3.core.Completable as CompletableTask
import schedulers.SchedulerPool
import app.ui.AppComponents
import app.ui.ResourceProvider
import app.newtrip.tasks.TripRepositoryFacade
import app.newtrip.tasks.TripSearchTask
import app.cyrarix.Trip
import javax.inject.Inject

/**
 * getQuery is a supplier that is called at each use, so later calls can return a different query.
 */
class SaveTripPresenter @Inject constructor(viewSurface: SaveTripButton,
                                            val newTripUseCaseFactory: TripRepositoryFacade,
                                            val dispatcherSurface: AppComponents,
                                            val promptsComponent: DialogPresenter,
                                            val resourcesSurface: ResourceProvider,
                                            val stateSet: ButtonStateSet,
                                            val getQuery: () -> SaveTripQuery,
                                            val postClickedAction: (Boolean, Boolean) -> Unit) {

    val viewSurface: SaveTripView = viewSurface

    /**
     * Each set member is named for its (isFavourite, isDisabled) pair; for example, trueFalse means
     * favourite and clickable.
     */
    fun selectButtonState(isFavourite: Boolean, isDisabled: Boolean): ButtonState {
        // The four branches do not overlap: (true, false) reaches the third and yields trueFalse,
        // and (false, false) falls to else.
        return when {
            isFavourite && isDisabled -> stateSet.trueTrue
            isFavourite.not() && isDisabled -> stateSet.falseTrue
            isFavourite && isDisabled.not() -> stateSet.trueFalse
            else -> stateSet.falseFalse
        }
    }

    /**
     * The initializer writes the field directly, so nothing is rendered until a different state is
     * assigned.
     */
    var buttonState: ButtonState = stateSet.defaultState()
        set(value) {
            // An equal state skips rendering, but the field is assigned either way.
            if (field != value) {
                viewSurface.render(value)
            }
            field = value
        }

    fun showConfirmDialog() {
        val message = resourcesSurface.getString(R.string.save_trip_message, *emptyArray<Any>())
        val positiveLabel = resourcesSurface.getString(R.string.save_trip_positive_label)
        val positiveAction = CallbackAction(this, 3)
        val negativeLabel = resourcesSurface.getString(R.string.save_trip_negative_label)
        val negativeAction = SaveTripLambda(this)
        promptsComponent.showTextDialog(null, message, positiveLabel, positiveAction, negativeLabel, negativeAction)
    }

    fun runSearch() {
        val currentState = buttonState
        // falseFalse becomes trueFalse and trueFalse becomes falseFalse; a disabled state becomes
        // falseTrue.
        val next = when (currentState) {
            stateSet.falseFalse -> stateSet.trueFalse
            stateSet.trueFalse -> stateSet.falseFalse
            else -> stateSet.falseTrue
        }
        buttonState = next
        // The work depends on the state before the switch. falseFalse runs TripSearchTask on the
        // IO scheduler, trueFalse saves a Trip built from the query, including its tripDbId, and
        // any other state gets an empty Completable that completes at once.
        val operation: CompletableTask = when (currentState) {
            stateSet.falseFalse -> {
                with(getQuery()) {
                    ActionCompletable(TripSearchTask(
                            origin,
                            destination,
                            searchTransportModes,
                            newTripUseCaseFactory.newTripRepository,
                            lineInfoList,
                            lineId,
                            lineDescription,
                            colour,
                            searchType
                    ))
                            .subscribeOn(SchedulerPool.IO)
                }
            }
            stateSet.trueFalse -> {
                val query = getQuery()
                newTripUseCaseFactory.saveTrip(
                        Trip(query.tripDbId,
                                query.origin,
                                query.destination,
                                query.searchTransportModes,
                                query.lineInfoList,
                                query.lineId,
                                query.lineDescription,
                                query.colour,
                                query.searchType))
            }
            else -> EmptyCompletable.INSTANCE
        }
        // Completion and error both start from currentState. On error the optimistic switch is
        // undone, and on completion currentState goes to SaveTripStateRunnable along with this
        // presenter.
        dispatcherSurface.createView(operation)
                .subscribe(CompletableCallbackObserver(ValueConsumer<Throwable> {
                    buttonState = currentState
                }, SaveTripStateRunnable(currentState, this)))
    }

    /**
     * Does not change the state inline; it posts a SetStateRunnable through the dispatcher.
     */
    class SaveTripReloadAction(private val presenter: SaveTripPresenter) : () -> Unit {

        override fun invoke() {
            presenter.dispatcherSurface.post(SetStateRunnable(presenter))
        }
    }

    /**
     * In this presenter, render is called only from the buttonState setter.
     */
    interface SaveTripView {
        fun render(buttonState: ButtonState)
    }
}
