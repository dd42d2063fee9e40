package au.com.calvelix.travel.application.domain.cpc

import com.google.gson.annotations.SerializedName

/**
 * Only nameOnCard has a default, so callers may leave it out; the other four properties are
 * required.
 */
public data class CpcData(

    /**
     * Cardholder name
     *
     * An optional parameter.
     */
    @SerializedName("nameOnCard")
    val nameOnCard: String = "Default Name",

    /**
     * Primary-account number.
     */
    @SerializedName("cardNumber")
    val cardNumber: String,

    /**
     * This will be the month and year of the card expiry date.
     */
    @SerializedName("expiryMMYY")
    val expiryMMYY: String,

    @SerializedName("cvvData")
    val cvvData: String,

    @SerializedName("nonce")
    val nonce: String
)
