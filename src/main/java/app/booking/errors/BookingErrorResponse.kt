package app.booking.errors

import com.google.gson.annotations.SerializedName

/**
 * The JSON body of a failed booking call: the service's error [code] and a readable message.
 */
class BookingErrorResponse(
    @SerializedName("code") private val errorCode: Int,
    @SerializedName("message") private val errorMessage: String?,
) {
    fun code(): Int = errorCode

    fun message(): String? = errorMessage
}
