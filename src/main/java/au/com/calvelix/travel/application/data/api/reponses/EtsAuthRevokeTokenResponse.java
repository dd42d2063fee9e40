/*
 * Gson model for a token revoke reply, which reads the lowercase result key as a String.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class EtsAuthRevokeTokenResponse {
    @SerializedName("result")
    public String result;
}
