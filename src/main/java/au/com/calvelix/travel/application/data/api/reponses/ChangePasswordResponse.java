/*
 * Gson model for a password change reply. result is a boxed Boolean, so it stays null when the
 * Result key is absent.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse {
    @SerializedName("Result")
    public Boolean result;
}
