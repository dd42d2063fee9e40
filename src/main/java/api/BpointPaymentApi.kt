/*
 * Declares two form-encoded POST calls to a payment gateway. Each sends card data as named form
 * fields and returns a Call with no body, so the outcome is read from the HTTP status code alone.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import retrofit2.Call

interface BpointPaymentApi {

    @FormUrlEncoded
    @POST("adddv.aspx")
    fun addDataVaultCard(
        @Field("in_token") authToken: String?,
        @Field("in_credit_card") cardNumber: String?,
        @Field("in_expiry_month") expiryMonth: String?,
        @Field("in_expiry_year") expiryYear: String?,
        @Field("in_account_name") accountName: String?,
        @Field("in_receipt_page_url") url: String?
    ): Call<Void>

    /**
     * Merchant number, reference and amount are non-null primitives, so they are always sent.
     * amountCents is an Int, so 1250 stands for 12.50.
     */
    @FormUrlEncoded
    @POST("pay.aspx")
    fun makePayment(
        @Field("in_merchant_number") merchantNumber: Long,
        @Field("in_merchant_reference") merchantReference: Long,
        @Field("in_pay_token") authToken: String?,
        @Field("in_amount") amountCents: Int,
        @Field("in_crn1") crn1: String?,
        @Field("in_crn2") crn2: String?,
        @Field("in_credit_card") cardNumber: String?,
        @Field("in_expiry_month") expiryMonth: String?,
        @Field("in_expiry_year") expiryYear: String?,
        @Field("in_cvv") cvv: String?,
        @Field("in_receipt_page_url") url: String?
    ): Call<Void>
}
