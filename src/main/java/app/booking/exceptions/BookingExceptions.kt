package app.booking.exceptions

import errors.DomainError

/** The booking was refused because the trip or proposal is no longer valid. */
class InvalidTripException(message: String) : DomainError(message)

/** The booking service could not make the booking. */
class BookingFailedException(message: String) : DomainError(message)
