/*
 * Gson request body for topping up a card by an amount in cents, with an optional merchant
 * receipt.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class TopUpRequest {

    @SerializedName("MerchantReceipt")
    @Nullable
    public String merchantReceipt;

    /**
     * Serialized under the key "SmartcardId", whatever the Java field name.
     */
    @SerializedName("SmartcardId")
    public long lorvaRioNumber;

    @SerializedName("TopupValue")
    public int amountCents;
}
