/*
 * Runs one booking attempt for the presenter as a suspend function that takes a CoroutineScope. It
 * turns on loading, builds a BookingRequest from the trip's ids and the chosen option, and awaits
 * the presenter's booking use case. A non-empty result records the priority and express analytics
 * events and emits a Confirm event for the first trip. An empty result only hides loading. Each
 * failure hides loading and shows an alert dialog whose buttons call back into the same presenter,
 * and three of the four catch blocks record an error first.
 */
package app.booking.trip

import app.booking.errors.BookingErrorCode
import errors.ServiceException as BookingServiceException
import app.booking.exceptions.BookingFailedException
import app.booking.exceptions.InvalidTripException
import app.ui.compose.AlertDialogData
import app.ui.events.BookingOrigin
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingRequest
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the suspend function type so it can be handed over as a coroutine body. The scope
 * argument is never read.
 */
internal class BookTripSuspendLambda(
    private val presenter: BookMyRideViewModel,
    private val tripXml: TripsDTO,
    private val selectedRequestOption: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(presenter) {
            try {
                // Clearing alertDialogData first removes any dialog left over from an earlier
                // attempt before the new request starts.
                updateState(showLoading = true, alertDialogData = null)
                // A null id is sent as an empty string instead of failing here, so the request is
                // always built and any rejection comes from the use case.
                val tripId = tripXml.tripId ?: ""
                val proposalId = tripXml.proposalId ?: ""
                val bookingRequest = BookingRequest(tripId, proposalId, selectedRequestOption)

                // Suspends until the booking returns. Anything thrown here falls into the catch
                // clauses below, which are tried from top to bottom.
                val bookingResponse = createBookingUseCase.createBooking(bookingRequest)

                // An empty trips list only clears loading: neither an event nor
                // a dialog is shown.
                if (bookingResponse.trips.isNotEmpty()) {
                    // These flags come from the presenter's bookingRequestDTO, not from tripXml.
                    // Both can be true, in which case both events are tracked.
                    if (bookingRequestDTO.isPriority) {
                        trackConcessionSelected()
                    }

                    if (bookingRequestDTO.isExpress) {
                        trackWheelchairSelected()
                    }

                    // Only trips[0] reaches the confirm screen, and any further trips are ignored.
                    // showLoading is not passed here, unlike in the empty branch.
                    updateState(
                        uiEvents = BookingUiEvent.Confirm(
                            BookingConfirmDTO(bookingResponse.trips[0])
                        )
                    )
                } else {
                    updateState(showLoading = false)
                }
            } catch (e: InvalidTripException) {
                // The error code is sent in its string form.
                trackBookingError(BookingErrorCode.INVALID_TRIP.code.toString())
                // A two-button dialog whose confirm and dismiss actions are both bound to this
                // presenter.
                updateState(
                    showLoading = false,
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.format2(R.string.book_trip_suspend_title_2),
                        message = resourcesSurface.format2(R.string.book_trip_suspend_message_3),
                        showDialog = true,
                        confirmButtonText = resourcesSurface.format2(R.string.book_trip_suspend_positive_button_text),
                        confirmButtonAction = ShowErrorLambda(presenter),
                        dismissButtonText = resourcesSurface.format2(R.string.book_trip_suspend_negative_button_text),
                        dismissButtonAction = ShowLoadingLambda(presenter),
                    )
                )
            } catch (e: BookingFailedException) {
                // As in the invalid-trip case, but here the dismiss button resets the presenter's
                // state through resetState.
                trackBookingError(BookingErrorCode.BOOKING_FAILED.code.toString())
                updateState(
                    showLoading = false,
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.format2(R.string.book_trip_suspend_title),
                        message = resourcesSurface.format2(R.string.book_trip_suspend_message),
                        showDialog = true,
                        confirmButtonText = resourcesSurface.format2(R.string.select_card_error_text_2),
                        confirmButtonAction = DismissErrorLambda(presenter),
                        dismissButtonText = resourcesSurface.format2(R.string.select_card_error_text),
                        dismissButtonAction = presenter::resetState,
                    )
                )
            } catch (e: BookingServiceException) {
                // This clause records no analytics and sets only a confirm button, so the dismiss
                // text and action keep their AlertDialogData defaults.
                updateState(
                    showLoading = false,
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.format2(R.string.book_trip_suspend_title),
                        message = resourcesSurface.format2(R.string.book_trip_suspend_message_2),
                        showDialog = true,
                        confirmButtonText = resourcesSurface.format2(R.string.runtime_permission_run_time_permission_educational_screen),
                        confirmButtonAction = ShowBookingLambda(presenter),
                    )
                )
            } catch (e: Exception) {
                // Catching Exception would also catch coroutine cancellation. Rethrowing lets the
                // coroutine stop instead of showing an error dialog.
                if (e is CancellationException) throw e
                // A null exception message is tracked as an empty string.
                val message = e.message ?: ""
                // Analytics category depends on where the booking flow was started
                val category = if (origin == BookingOrigin.ON_DEMAND_FLOW) "on_demand" else "on_demand_trip_planner"
                // The event carries the raw exception message under the booking_ride_error key.
                analyticsComponent.track(category, mapOf("booking_ride_error" to message))
                updateState(
                    showLoading = false,
                    alertDialogData = AlertDialogData(
                        title = resourcesSurface.format2(R.string.book_trip_suspend_title),
                        message = resourcesSurface.format2(R.string.book_trip_suspend_message_2),
                        showDialog = true,
                        confirmButtonText = resourcesSurface.format2(R.string.select_card_error_text_2),
                        confirmButtonAction = ShowTripsLambda(presenter),
                        dismissButtonText = resourcesSurface.format2(R.string.select_card_error_text),
                        dismissButtonAction = presenter::resetState,
                    )
                )
            }
        }
    }
}
