package app.booking.errors

/**
 * The error codes the booking service puts in the body of a failed booking
 * ([BookingErrorResponse.code]) that the app answers with its own dialog.
 */
enum class BookingErrorCode(val code: Int) {
    /** The trip or proposal is no longer valid, so it can't be booked. */
    INVALID_TRIP(404),

    /** The service took the request but could not make the booking. */
    BOOKING_FAILED(400),
}
