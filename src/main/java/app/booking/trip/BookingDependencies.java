/*
 * Bundles four providers that BookingViewModelFactory reads each time it builds a view model; the
 * constructor adapts differently typed arguments into typed Provider fields.
 */
package app.booking.trip;

import app.analytics.EventTracker;
import app.booking.BookingService;
import app.booking.BookingServiceProvider;
import app.booking.OnDemandTripService;
import recentsearch.db.DaoFactory;
import app.strings.StringFormatter;

import javax.inject.Provider;

public final class BookingDependencies {
  public final Provider<StringFormatter> repositoryProvider;
  public final Provider<BookingService> mapperProvider;
  public final Provider<OnDemandTripService> clientProvider;
  public final Provider<EventTracker> storageProvider;

  public BookingDependencies(Provider repositoryProvider, BookingServiceProvider mapperProvider,
      DaoFactory clientProvider, Provider storageProvider) {
    this.repositoryProvider = repositoryProvider;
    // The cast through raw Provider stores the BookingServiceProvider and DaoFactory arguments as
    // typed providers; the type argument is unchecked, so it is only checked where a get() result
    // is used.
    this.mapperProvider = (Provider<BookingService>) (Provider) mapperProvider;
    this.clientProvider = (Provider<OnDemandTripService>) (Provider) clientProvider;
    this.storageProvider = storageProvider;
  }
}
