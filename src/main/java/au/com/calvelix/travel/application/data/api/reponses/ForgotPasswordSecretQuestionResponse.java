/*
 * Gson model carrying a forgotten-password token and a secret question code, both read as strings
 * from the annotated JSON keys.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordSecretQuestionResponse {
    @SerializedName("ForgottenPasswordToken")
    public String forgottenPasswordToken;
    @SerializedName("SecretQuestionCode")
    public String secretQuestionCode;
}
