/*
 * Gson model holding the boolean result of a forgotten-username request.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class SendForgottenUsernameResponse {

    @SerializedName("Result")
    public Boolean result;
}
