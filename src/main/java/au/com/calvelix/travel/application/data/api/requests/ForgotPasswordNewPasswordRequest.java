/*
 * Gson request body for setting a new password through the forgotten-password flow. It carries the
 * username, the secret question and answer, the new password and the token from the earlier step.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordNewPasswordRequest {

    @SerializedName("Username")
    public String username;

    @SerializedName("SecretQuestionCode")
    public String secretQuestionCode;

    @SerializedName("SecretAnswer")
    public String secretAnswer;

    @SerializedName("NewPassword")
    public String newPassword;

    @SerializedName("ForgottenPasswordToken")
    public String forgottenPasswordToken;


}
