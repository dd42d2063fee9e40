package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * result is a string rather than a boolean, so compare its text.
 */
public class EtsAuthRevokeTokenResponse {
    @b_2("result")
    public String result;
}
