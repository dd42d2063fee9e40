/*
 * Gson model for a global message. It holds header, subheader and content text, an enabled flag,
 * an optional geolocation part under the geoLocationBased key, and up to three optional actions.
 * Fields are package-private and read through getters. campaignName is the only field with a
 * setter, so it can still be set after parsing.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

public class GlobalMessageResponse {
    String campaignName;
    String content;
    /**
     * A primitive boolean, so a missing enabled key reads as false.
     */
    boolean enabled;
    @SerializedName("geoLocationBased")
    @Nullable
    GlobalMessageGeolocationResponse geolocationResponse;
    String header;
    /**
     * Each of the three actions is null when its key is absent from the JSON.
     */
    @Nullable
    MessageActionResponse primaryAction;
    @Nullable
    MessageActionResponse secondaryAction;
    String subheader;
    @Nullable
    MessageActionResponse tertiaryAction;

    /**
     * Null unless the JSON has a campaignName key or setCampaignName has been called.
     */
    @Nullable
    public String getCampaignName() {
        return this.campaignName;
    }

    public String getContent() {
        return this.content;
    }

    /**
     * Returns the object parsed from the geoLocationBased key, or null when that key is absent.
     */
    @Nullable
    public GlobalMessageGeolocationResponse getGelocationResponse() {
        return this.geolocationResponse;
    }

    public String getHeader() {
        return this.header;
    }

    @Nullable
    public MessageActionResponse getPrimaryAction() {
        return this.primaryAction;
    }

    @Nullable
    public MessageActionResponse getSecondaryAction() {
        return this.secondaryAction;
    }

    public String getSubheader() {
        return this.subheader;
    }

    @Nullable
    public MessageActionResponse getTertiaryAction() {
        return this.tertiaryAction;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }
}
