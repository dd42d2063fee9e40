package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

/**
 * The app versions the service still supports: the lowest supported version code and the
 * version codes that are blocked outright, with the time the values were stored.
 */
public class VersionUpdate {
    @Nullable
    private String[] blacklist;
    private int minimumSupportedVersion;
    private long timestamp;

    @Nullable
    public String[] getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(@Nullable String[] blacklist) {
        this.blacklist = blacklist;
    }

    public int getMinimumSupportedVersion() {
        return minimumSupportedVersion;
    }

    public void setMinimumSupportedVersion(int minimumSupportedVersion) {
        this.minimumSupportedVersion = minimumSupportedVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
