/*
 * Events the booking screen raises; only Confirm carries data, the confirmation DTO.
 */
package app.booking.trip

import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO

sealed class BookingUiEvent {
    class Confirm(val bookingConfirmDTO: BookingConfirmDTO) : BookingUiEvent()
    object Dismiss : BookingUiEvent()
    object Cancel : BookingUiEvent()
}
