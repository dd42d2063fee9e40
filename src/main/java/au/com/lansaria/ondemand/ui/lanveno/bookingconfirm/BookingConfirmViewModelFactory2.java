/*
 * Builds a BookingConfirmViewModel from a booking DTO and a boolean flag. Each create call takes
 * one value from each of the component's five providers through get() and passes them in a fixed
 * order.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm;

import bookingconfirm.map.ServiceGraph;

public final class BookingConfirmViewModelFactory2 implements BookingConfirmViewModel.Factory {
  public final ServiceGraph component;

  public BookingConfirmViewModelFactory2(ServiceGraph component) {
    this.component = component;
  }

  @Override
  public final BookingConfirmViewModel create(BookingConfirmDTO dto, boolean is24) {
    return new BookingConfirmViewModel(component.handlerProvider.get(), component.fetcherProvider.get(), component.modelProvider.get(), component.decoderProvider.get(), component.encoderProvider.get(), dto, is24);
  }
}
