/*
 * Serves two steps of the card form flow from one class. As a Consumer it finishes a successful
 * add or update on the form presenter. As a Function it builds the IO-scheduled global message
 * request from a GlobalMessageService.
 */
package app.callbacks.lorvario

import au.com.calvelix.travel.application.presentation.home.lorvario.add.LorvaRioFormPresenter
import app.appstate.GlobalMessageService
import app.tasks.GlobalMessageTask

/**
 * holder must be an LorvaRioFormPresenter for accept and a GlobalMessageService for apply. Any
 * other type throws ClassCastException.
 */
class LorvaRioLoadAction(private val holder: Any) : io.reactivex.rxjava3.functions.Consumer<Unit>, io.reactivex.rxjava3.functions.Function<Unit, Any> {

    override fun accept(t: Unit) {
        (holder as LorvaRioFormPresenter).run {
            loadingState.hideLoading()
            toolbar.setTitle(resources.getString(R.string.lorva_rio_load_toolbar_title))
            // In edit mode, success is tracked with the issuer tree type and the app navigates
            // home with a status message. Otherwise the add-success event is tracked and the
            // view's showNameError is called.
            if (isEditMode) {
                with(analytics) {
                    trackUpdateCardSuccess(issuerTree.type.toString())
                }
                navigator.navigateHome(resources.getString(R.string.add_card_serial_status_status_msg_2))
            } else {
                with(analytics) {
                    trackAddCardSuccess()
                }
                view.showNameError()
            }
        }
    }

    override fun apply(t: Unit): Any {
        return (holder as GlobalMessageService).useCaseFactory.run {
            io.reactivex.rxjava3.core.Observable.fromCallable(GlobalMessageTask(dataSource)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }
    }

}
