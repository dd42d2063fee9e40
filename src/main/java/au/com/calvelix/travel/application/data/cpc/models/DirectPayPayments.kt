/*
 * Wraps the credit card object for Gson under key creditCard.
 */
package au.com.calvelix.travel.application.data.cpc.models

import com.google.gson.annotations.SerializedName

data class DirectPayPayments(@SerializedName("creditCard") val creditCard: DirectPayCreditCard)
