/*
 * Gson request body for sending a forgotten username, identified by card id and security code.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

public class SendForgottenUsernameRequest {

    @SerializedName("SmartcardId")
    private final long smartcardId;

    @SerializedName("SmartcardSc")
    private final String smartcardSc;

    public SendForgottenUsernameRequest(long smartcardId, String smartcardSc) {
        this.smartcardId = smartcardId;
        this.smartcardSc = smartcardSc;
    }
}
