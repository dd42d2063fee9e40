/*
 * Gson model of the token and merchant values returned before a payment. The merchant number and
 * receipt are kept as Long.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import validation.RequiredField;

@SuppressWarnings({"unused"})
public class PaymentTokenResponse {

    @SerializedName("PaymentAuthToken")
    @RequiredField
    public String authToken;
    @SerializedName("MerchantNumber")
    @RequiredField
    public Long merchantNumber;
    @SerializedName("Crn1")
    @RequiredField
    public String crn1;
    @SerializedName("Crn2")
    @RequiredField
    public String crn2;
    @SerializedName("MerchantReceipt")
    @RequiredField
    public Long merchantReceipt;

}
