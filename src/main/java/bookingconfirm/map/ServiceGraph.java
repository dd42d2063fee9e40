/*
 * Holds five providers for string formatting, event tracking, trip details, booking cancellation
 * and service areas, set once in the constructor and exposed as public fields.
 */
package bookingconfirm.map;

import app.analytics.EventTracker;

import app.booking.BookingCancelProvider;

import app.booking.BookingCancelUseCase;

import app.booking.GetTripDetailsUseCase;

import app.booking.ServiceAreaProvider;

import app.booking.ServiceAreaRepository;

import app.strings.StringFormatter;

import javax.inject.Provider;

import recentsearch.db.TripDetailsProvider;

public final class ServiceGraph {
	public final Provider<StringFormatter> handlerProvider;
	public final Provider<EventTracker> fetcherProvider;
	public final Provider<GetTripDetailsUseCase> modelProvider;
	public final Provider<BookingCancelUseCase> decoderProvider;
	public final Provider<ServiceAreaRepository> encoderProvider;

	public ServiceGraph(final Provider<StringFormatter> handlerProvider,
						final Provider<EventTracker> fetcherProvider,
						final TripDetailsProvider modelProvider,
						final BookingCancelProvider decoderProvider,
						final ServiceAreaProvider encoderProvider) {
		this.handlerProvider = handlerProvider;
		this.fetcherProvider = fetcherProvider;
		this.modelProvider = modelProvider;
		// The double cast through the raw Provider type compiles without a generic check, and
		// erasure means none happens at runtime either; a wrong element type would surface only
		// where a caller uses the get result.
		this.decoderProvider = (Provider<BookingCancelUseCase>) (Provider) decoderProvider;
		this.encoderProvider = (Provider<ServiceAreaRepository>) (Provider) encoderProvider;
	}
}
