/*
 * Gson request body for moving a balance from one card to another. It always sends a fixed hotlist
 * reason along with the two card ids.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class BalanceTransferRequest {
    @SerializedName("FromSmartcardId")
    final long fromSmartCardId;
    @SerializedName("ToSmartcardId")
    final long toSmartCardId;
    /**
     * Has no SerializedName, so it is sent under the key "HotlistReason". Gson serializes final
     * instance fields too, so the constant value is included in every request.
     */
    final String HotlistReason = "CARD_LOST";

    public BalanceTransferRequest(long fromSmartCardId, long toSmartCardId) {
        this.fromSmartCardId = fromSmartCardId;
        this.toSmartCardId = toSmartCardId;
    }
}
