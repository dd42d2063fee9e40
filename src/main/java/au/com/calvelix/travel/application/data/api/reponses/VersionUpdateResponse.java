/*
 * Gson model of the Android version rules: a minimum supported version number and an optional list
 * of blacklisted version strings.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.util.ArrayList;

@SuppressWarnings({"unused", "WeakerAccess"})
public class VersionUpdateResponse {

    @SerializedName("android")
    public Android androidVersions;

    public static class Android {
        @SerializedName("minimumSupportedVersion")
        public int minimumSupportedVersion;

        /**
         * Null when the key is absent, so check it before iterating.
         */
        @SerializedName("blacklistedVersions")
        @Nullable
        public ArrayList<String> blacklistedVersions;
    }
}
