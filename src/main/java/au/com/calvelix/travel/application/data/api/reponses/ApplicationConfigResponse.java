/*
 * Holds the app configuration returned by the server, filled by Gson and read through plain
 * getters that return the stored references as they are, so a key missing from the JSON comes back
 * as null.
 */
package au.com.calvelix.travel.application.data.api.reponses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class ApplicationConfigResponse
{
    public Map<String, String> remoteConfigs;

    @SerializedName("serviceFeedbackMappings")
    public ServiceFeedbackMapperResponse serviceFeedbackMappings;

    /**
     * JSON key "hideRealtimeBadge"; the Java name differs, so keep the annotation when renaming.
     */
    @SerializedName("hideRealtimeBadge")
    public ArrayList<RealTimeBadgeExclusionsResponse> realTimeBadgeExclusions;

    /**
     * Read from "taxonomySymptoms".
     */
    @SerializedName("taxonomySymptoms")
    public ArrayList<SymptomResponse> taxonomy;

    /**
     * Read from "forceUpdate".
     */
    @SerializedName("forceUpdate")
    public VersionUpdateResponse versionUpdate;

    public GlobalMessageResponse globalMessage;

    public String nonModalLocationId;

    public ApplicationConfigUrlsResponse urls;

    public OpalServiceConfigResponse opalServiceFeedbackConfig;

    public GlobalMessageResponse getGlobalMessage()
    {
        return globalMessage;
    }

    public String getNonModalLocationId()
    {
        return nonModalLocationId;
    }

    public OpalServiceConfigResponse getOpalServiceConfigResponse()
    {
        return opalServiceFeedbackConfig;
    }

    public ArrayList<RealTimeBadgeExclusionsResponse> getRealTimeBadgeExclusions() { return realTimeBadgeExclusions; }

    public Map<String, String> getRemoteConfigs()
    {
        return remoteConfigs;
    }

    public ServiceFeedbackMapperResponse getServiceFeedbackMappings()
    {
        return serviceFeedbackMappings;
    }

    public ArrayList<SymptomResponse> getTaxonomy()
    {
        return taxonomy;
    }

    public ApplicationConfigUrlsResponse getUrls()
    {
        return urls;
    }

    public VersionUpdateResponse getVersionUpdate()
    {
        return versionUpdate;
    }
}
