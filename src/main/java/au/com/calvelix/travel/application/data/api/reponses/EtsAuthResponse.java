/*
 * Gson model for a token reply, which maps the standard snake_case token keys onto camel-case
 * fields.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class EtsAuthResponse {
    @SerializedName("access_token")
    public String accessToken;
    /**
     * expires_in is kept as a String, so it must be parsed before it can be used as a number.
     */
    @SerializedName("expires_in")
    public String expiryTime;
    @SerializedName("scope")
    public String grantedScope;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("token_type")
    public String tokenType;
}
