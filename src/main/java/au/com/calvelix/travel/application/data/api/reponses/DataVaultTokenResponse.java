/*
 * Gson model holding the token string read from the DVAuthToken JSON key.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

public class DataVaultTokenResponse {
    @SerializedName("DVAuthToken")
    public String authToken;
}
