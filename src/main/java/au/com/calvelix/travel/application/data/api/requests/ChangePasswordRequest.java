/*
 * Gson request body pairing the current password, sent as "Password", with the new one.
 */
package au.com.calvelix.travel.application.data.api.requests;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("Password")
    public String currentPassword;

    @SerializedName("NewPassword")
    public String newPassword;
}
