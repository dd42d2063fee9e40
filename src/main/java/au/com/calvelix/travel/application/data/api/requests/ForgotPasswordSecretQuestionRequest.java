/*
 * Gson request body for fetching a user's secret question, identified by username together with
 * card id and security code.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordSecretQuestionRequest {
    @SerializedName("Username")
    public String username;

    @SerializedName("SmartcardId")
    public long smartcardId;

    @SerializedName("SmartcardSc")
    public String smartcardSc;
}
