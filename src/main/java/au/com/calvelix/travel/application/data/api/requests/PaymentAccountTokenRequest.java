/*
 * Gson request body carrying a single payment account token.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PaymentAccountTokenRequest {

    @SerializedName("Token")
    public String token;

}
