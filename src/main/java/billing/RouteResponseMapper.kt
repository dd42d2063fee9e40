package billing

import app.billing.RouteSearchSource
import au.com.calvelix.travel.application.presentation.onboarding.register.AddCardTaskResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Once the card of the registration has been accepted, loads the secret questions the
 * registration offers and reports them as the result of the card step; a failure to load them
 * becomes an [AddCardTaskResult.Error].
 */
class RouteResponseMapper(private val useCaseFactory: RouteSearchSource) :
    Function<Unit, ObservableSource<AddCardTaskResult>> {

    override fun apply(cardAdded: Unit): ObservableSource<AddCardTaskResult> =
        Observable.fromCallable<AddCardTaskResult> {
            AddCardTaskResult.Success(useCaseFactory.lorvaRioRepository.getCardMap())
        }.onErrorReturn { AddCardTaskResult.Error(it) }
}
