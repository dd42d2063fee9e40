package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * Every field is a string, expiryTime included, so convert it before any arithmetic.
 */
public class EtsAuthResponse {
    @b_2("access_token")
    public String accessToken;
    @b_2("expires_in")
    public String expiryTime;
    @b_2("scope")
    public String grantedScope;
    @b_2("refresh_token")
    public String refreshToken;
    @b_2("token_type")
    public String tokenType;
}
