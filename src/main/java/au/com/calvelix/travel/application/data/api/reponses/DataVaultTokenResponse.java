package au.com.calvelix.travel.application.data.api.reponses;

import C9.b_2;

/**
 * authToken stays null when not set, so check it before use.
 */
public class DataVaultTokenResponse {
    @b_2("DVAuthToken")
    public String authToken;
}
