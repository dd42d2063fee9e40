package app.error

/**
 * A [DeviceErrorException] carries the device id and message type of a failed [InvalidInputException].
 *
 **/

class DeviceErrorException(
    exception: InvalidInputException,
    val deviceId: String,
    val messageType: String
) : AppException(
    120,
    exception.localizedMessage
)
