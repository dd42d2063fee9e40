/*
 * Gson model for a balance transfer reply, which reads the JSON OrderId key as a long.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class BalanceTransferResponse {
    @SerializedName("OrderId")
    public long orderId;
}
