/*
 * Dagger factory for TripsViewModel whose providers are untyped, so the string formatter, trip
 * list use case and account holder are resolved and cast only inside get().
 */
package app.ondemand.home

import app.account.di.AccountRepositoryHolder
import app.booking.OnDemandTripListUseCase
import app.strings.StringFormatter
import dagger.internal.Factory
import javax.inject.Provider

/** Builds a new TripsViewModel from its providers on every get(). */
class TripsViewModelFactory(
    private val resourcesProvider: Provider<*>,
    private val tripListUseCaseProvider: Provider<*>,
    private val accountProvider: Provider<*>,
) : Factory<TripsViewModel> {
    /**
     * A provider that yields another type fails here with ClassCastException; the casts follow the
     * constructor's parameter order.
     */
    override fun get(): TripsViewModel = TripsViewModel(
        resourcesProvider.get() as StringFormatter,
        tripListUseCaseProvider.get() as OnDemandTripListUseCase,
        accountProvider.get() as AccountRepositoryHolder
    )
}
