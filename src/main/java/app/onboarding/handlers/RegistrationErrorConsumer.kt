/*
 * Error callback for the card-details registration presenter. It hides loading, resets the toolbar
 * title, and then maps the throwable's type to a view reaction. Unclassified exceptions, and
 * UnauthorizedException after it is logged under the secret-question flow, go to the presenter's
 * error reporter with onComplete.
 */
package app.onboarding.handlers

import app.error.BusinessErrorException
import app.error.ClientErrorException
import app.error.ConflictException
import app.error.InvalidCardException
import app.error.LoginException
import app.error.NotFoundException
import app.error.LorvaRioAlreadyRegisteredException
import app.error.ServerException
import app.error.UnauthorizedException
import app.error.ValidationException
import app.functions.Consumer2
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationCardDetailsPresenter

class RegistrationErrorConsumer<T>(
    val owner: RegistrationCardDetailsPresenter,
    val onComplete: Runnable
) : Consumer2<T> {
    override fun accept(throwable: T) {
        // The cast throws ClassCastException if the value passed in is not a Throwable.
        val e = throwable as Throwable
        owner.loadingState.hideLoading()
        owner.toolbar.setTitle(owner.resourcesSurface.getString(R.string.card_details_title))

        // Branches are tested top to bottom, so an exception matching several listed types takes
        // the first branch.
        when {
            // An already-registered LorvaRio only hides the indicator, and no form error is shown.
            e is LorvaRioAlreadyRegisteredException -> owner.viewSurface.hideLoadingIndicator()
            e is LoginException || e is ServerException -> owner.viewSurface.showFormError()
            e is NotFoundException || e is ConflictException || e is ValidationException || e is InvalidCardException -> owner.viewSurface.clearFields()
            e is BusinessErrorException || e is ClientErrorException -> owner.viewSurface.showFormError()
            e is UnauthorizedException -> {
                owner.newRelicComponent.logException(e, FlowName.REGISTRATION_SECRET_QUESTION)
                owner.errors.reportError(e, onComplete)
            }

            else -> owner.errors.reportError(e, onComplete)
        }
    }
}
