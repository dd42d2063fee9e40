package V6

/** The on-demand graph's application module under the name the booking-confirm screen uses. */
typealias ApplicationContextProvider = app.inject.lanveno.ApplicationModule

/** The on-demand graph's repository module under the name the booking-confirm screen uses. */
typealias BookingConfirmModuleFactory = app.inject.lanveno.RepositoryModule
