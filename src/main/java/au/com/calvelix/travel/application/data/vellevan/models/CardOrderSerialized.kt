package au.com.calvelix.travel.application.data.vellevan.models

import com.google.gson.annotations.SerializedName

/**
 * Gson writes these as lorvaRioNumber and order; order holds the card's list position.
 */
data class CardOrderSerialized(@SerializedName("lorvaRioNumber") val cardNumber: String,
                               @SerializedName("order") val order: Int)
