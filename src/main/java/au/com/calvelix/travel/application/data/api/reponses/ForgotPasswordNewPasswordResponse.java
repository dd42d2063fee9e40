/*
 * Gson model for a new-password reply. result is a primitive boolean, so a missing Result key
 * reads as false.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordNewPasswordResponse {
    @SerializedName("Result")
    private boolean result;
}
