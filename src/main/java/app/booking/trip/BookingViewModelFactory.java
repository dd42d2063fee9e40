/*
 * Implements the view model's assisted factory: each create call pulls one value from every
 * provider in BookingDependencies and passes them, with the two request DTOs from the caller, to
 * the BookMyRideViewModel constructor.
 */
package app.booking.trip;

import app.booking.BookingService;
import app.booking.OnDemandTripService;
import app.analytics.EventTracker;
import app.strings.StringFormatter;

import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO;
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO;

public final class BookingViewModelFactory implements BookMyRideViewModel.ViewModelAssistedFactory {
  public final BookingDependencies module;

  public BookingViewModelFactory(BookingDependencies module) {
    this.module = module;
  }

  @Override
  public final BookMyRideViewModel create(BookingRequestDTO bookingRequestDTO, TripRequestDTO tripRequestDTO) {
    // The providers are queried on every create call, not once, so each view model gets whatever
    // the providers return at that moment.
    StringFormatter repository = this.module.repositoryProvider.get();
    BookingService mapper = this.module.mapperProvider.get();
    OnDemandTripService client = this.module.clientProvider.get();
    EventTracker storage = this.module.storageProvider.get();
    return new BookMyRideViewModel(repository, mapper, client, storage,
        bookingRequestDTO, tripRequestDTO);
  }
}
