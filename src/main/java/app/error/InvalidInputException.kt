package app.error

/**
 * An [InvalidInputException] is used to indicate when invalid inputs have been provided by the caller.
 *
 **/

class InvalidInputException(
    exception: IllegalArgumentException,
    val messageType: String
) : AppException(
    10,
    exception.message
)
