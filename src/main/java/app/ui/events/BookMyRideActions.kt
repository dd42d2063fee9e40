package app.ui.events

import app.booking.trip.BookingUiEvent
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO

/** Books the ride the user picked on the book-my-ride screen. */
typealias TripsDtoHandler = (TripsDTO) -> Unit

/** Tells the view model that the screen has handled a one-off event. */
typealias ConsumeUserEventFunction = (BookingUiEvent) -> Unit

/** Opens the booking confirmation for the booked trip. */
typealias BookingConfirmNavigator = (BookingConfirmDTO) -> Unit
