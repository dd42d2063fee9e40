/*
 * Consumes the result of one of two async calls, chosen by type: a card's secret questions during
 * card-details registration, or a stop search error. Each branch updates its own presenter's
 * screen and state, casting owner and payload to the types that branch needs.
 */
package app.onboarding.handlers

import app.disposables.Disposables
import app.error.AppException
import app.error.NoConnectionException
import app.functions.Consumer2
import mvp.BasePresenter
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsPresenter
import au.com.calvelix.travel.application.presentation.stopsearch.HideResultsAction
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultPresenter
import java.util.HashMap

// type 0 handles secret questions loaded for a card, any other type handles a stop search error
class ResponseHandler(
    val owner: BasePresenter,
    val payload: Any,
    val type: Int
) : Consumer2<Any> {

    /**
     * For type 0 payload must be an LorvaRioInput and value a HashMap; otherwise payload is a
     * HideResultsAction and value a Throwable.
     */
    override fun accept(value: Any) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val secretQuestions = value as HashMap<String, String?>
                val presenter = owner as RegistrationCardDetailsPresenter
                // The spinner is stopped and the title set before cardInput and secretQuestions
                // are stored in state, taken from this handler's payload and the received value.
                presenter.loadingView.stopLoadingSpinner()
                val title = presenter.resourceProvider.get(R.string.response_class_name_3)
                presenter.toolbar.setTitle(title)
                presenter.analyticsSender.trackCardDetailsSubmitted()
                presenter.view.showLoadingIndicator()
                val state = presenter.state
                val inputCard = payload as LorvaRioInput
                state.cardInput = inputCard
                state.secretQuestions = secretQuestions
            }
            else -> {
                val error = value as Throwable
                val presenter = owner as StopSearchResultPresenter
                val resources = presenter.resources
                val view = presenter.view
                if (error is NoConnectionException) {
                    val text = resources.get(R.string.response_class_name_2)
                    view.showError(text)
                } else {
                    // Connection errors get a fixed message. Other errors show text built with the
                    // AppException code, or with 99 when no such code is found; for example, a
                    // plain IllegalStateException shows code 99.
                    val errorCode = (error as? AppException)?.code ?: 99
                    val errorText = resources.get(R.string.response_class_name, errorCode)
                    view.showError(errorText)
                }
                val callback = payload as HideResultsAction
                val contentDescription = resources.get(R.string.stop_search_error_view_model)
                presenter.accessibility.announce(contentDescription)

                // Any running journey search is disposed and the field cleared, so a later search
                // starts from null. The HideResultsAction callback runs last, after the error is
                // shown and announced.
                val disposable = presenter.journeySearchDisposable
                if (disposable != null) {
                    Disposables.dispose(disposable)
                }
                presenter.journeySearchDisposable = null
                callback.invoke()
            }
        }
    }
}
