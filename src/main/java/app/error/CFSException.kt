/*
 * Application error that passes its numeric code and message to AppException.
 */
package app.error

data class CfsException(val code: Int, val errorMessage: String) : AppException(code, errorMessage)
