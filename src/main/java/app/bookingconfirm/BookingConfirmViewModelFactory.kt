/*
 * Creates one BookingConfirmViewModel per call from five dependencies held as untyped providers,
 * plus the booking data and clock setting that the caller supplies. Each provider is read and cast
 * while the view model is built, so it gets whatever instances the providers return at that
 * moment.
 */
package app.bookingconfirm

import app.analytics.EventTracker
import app.booking.BookingCancelUseCase
import app.booking.GetTripDetailsUseCase
import app.booking.ServiceAreaRepository
import app.strings.StringFormatter
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmViewModel
import javax.inject.Provider

/**
 * Builds the booking-confirm view model for a booking; the use cases are read from their
 * providers on every call.
 */
class BookingConfirmViewModelFactory(
    private val resourcesProvider: Provider<*>,
    private val analyticsProvider: Provider<*>,
    private val tripDetailsProvider: Provider<*>,
    private val cancelBookingProvider: Provider<*>,
    private val remoteConfigProvider: Provider<*>,
) {
    /**
     * Each provider's result is cast to the type the view model expects, so a provider of another
     * type fails with ClassCastException here, not when the factory is created.
     */
    fun get(bookingConfirmDTO: BookingConfirmDTO, use24HourClock: Boolean): BookingConfirmViewModel =
        BookingConfirmViewModel(
            resourcesProvider.get() as StringFormatter,
            analyticsProvider.get() as EventTracker,
            tripDetailsProvider.get() as GetTripDetailsUseCase,
            cancelBookingProvider.get() as BookingCancelUseCase,
            remoteConfigProvider.get() as ServiceAreaRepository,
            bookingConfirmDTO,
            use24HourClock
        )
}
