/*
 * Handles a failed card add or update. It clears loading, resets the toolbar title, hides earlier
 * errors and records a failure event for the current mode. It then picks a view response by the
 * error's type.
 */
package app.callbacks.lorvario

import au.com.calvelix.travel.application.presentation.home.lorvario.add.LorvaRioFormPresenter
import app.error.BusinessErrorException
import app.error.ClientErrorException
import app.error.ConflictException
import app.error.NoConnectionException
import app.error.LorvaRioAlreadyRegisteredException
import app.error.SessionExpiredException

class LorvaRioErrorConsumer<T>(private val presenter: LorvaRioFormPresenter) : io.reactivex.rxjava3.functions.Consumer<Any> {

    override fun accept(t: Any) {
        // The consumer accepts Any, so a value that is not a Throwable throws ClassCastException
        // here.
        val error = t as Throwable

        presenter.run {
            loadingState.hideLoading()
            toolbar.setTitle(resources.getString(R.string.lorva_rio_load_toolbar_title))
            view.run {
                hideErrors()
                if(isEditMode) {
                    // In edit mode the failure event carries the issuer tree type and the error
                    // message, using an empty string when the message is null.
                    with(analytics) {
                        trackUpdateCardFailure(
                            issuerTree.type.toString(),
                            error.message.orEmpty())
                    }
                }else {
                    with(analytics) {
                        trackAddCardFailure()
                    }
                }

                // Cases are tested in order. An error matching none of the named types falls to
                // the last branch, which reports it, like NoConnectionException, with a callback
                // that calls submit again.
                when (error) {
                    is SessionExpiredException -> showEmptyForm()
                    is LorvaRioAlreadyRegisteredException -> showLoading()
                    is ConflictException -> showCardError()
                    is NoConnectionException -> errors.also {
                        it.reportError(error) {
                            submit()
                        }
                    }
                    is BusinessErrorException, is ClientErrorException -> {
                        hideFormFields()
                    }
                    else -> errors.reportError(error) {
                        submit()
                    }

                }
            }
        }
    }
}
