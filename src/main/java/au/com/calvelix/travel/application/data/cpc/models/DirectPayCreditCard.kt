/*
 * Gson maps the encrypted card string to the jweEnryptedCardData key.
 */
package au.com.calvelix.travel.application.data.cpc.models

import com.google.gson.annotations.SerializedName

data class DirectPayCreditCard(@SerializedName("jweEnryptedCardData") val jweEncryptedCardData: String)
