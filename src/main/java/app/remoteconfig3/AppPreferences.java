/*
 * Declares access to app-level settings. Some lookups take a String key and return boolean,
 * Boolean, int, a cached String or lists. Fixed getters return the application config, version
 * update, user, token, region and counts. Matching setters cover the token, user id, count,
 * version code and login state, alongside several clear, reset, init and refresh calls. Many
 * results are nullable or boxed Boolean or Integer values, so callers must check for null before
 * unboxing.
 */
package app.remoteconfig3;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.domain.models.ApplicationConfig;
import au.com.calvelix.travel.application.domain.models.ApplicationConfigUrls;
import au.com.calvelix.travel.application.domain.models.Exclusion;
import au.com.calvelix.travel.application.domain.models.ExclusionGroup;
import au.com.calvelix.travel.application.domain.models.OpalServiceConfig;
import au.com.calvelix.travel.application.domain.models.VersionUpdate;

import java.util.List;

public interface AppPreferences {


    /**
     * Keyed list lookup; getTrips below takes the same kind of key but returns ExclusionGroup
     * elements instead of Exclusion.
     */
    List<Exclusion> getSavedTrips(String key);

    ApplicationConfig getAppConfig();

    @Nullable
    String getToken();

    VersionUpdate getVersionUpdate();

    @Nullable
    ApplicationConfigUrls getPendingTrip();

    void clearCache();

    @Nullable
    String getUserId();

    /**
     * A boxed Boolean can be null, so using it directly in a condition can throw
     * NullPointerException on unboxing.
     */
    Boolean getLoginFlag();

    boolean isEnabled(String key);

    void reset();

    void refresh();

    Boolean getBooleanFlag(String key);

    void clearSession();

    int getIntValue(String key);

    void init();

    void setLoggedIn(boolean loggedIn);

    int getCount();

    boolean isReady();

    int getVersionCode();

    OpalServiceConfig getUser();

    int getStatus();

    void setVersionCode(int versionCode);

    @Nullable
    Integer getRetryCount();

    void setToken(String token);

    @Nullable
    String getRegion();

    Boolean isFirstLaunch();

    void setUserId(String userId);

    void setCount(int count);

    /**
     * Null when nothing is stored for the key; putValue writes String values by key.
     */
    @Nullable
    String getCachedValue(String key);

    void clearAll();

    void putValue(String key, String value);

    List<ExclusionGroup> getTrips(String key);
}
