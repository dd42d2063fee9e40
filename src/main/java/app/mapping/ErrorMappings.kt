package app.mapping

import app.error.AppException

/**
 * Maps any failure of a service call to the app's error type, through [ErrorMapper.mapError].
 */
fun Throwable.mapError(): AppException = ErrorMapper.mapError(this)
