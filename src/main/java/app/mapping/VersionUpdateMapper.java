/*
 * Builds a VersionUpdate from the Android section of a version-update response and never returns
 * null.
 */
package app.mapping;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.data.api.reponses.VersionUpdateResponse;
import au.com.calvelix.travel.application.domain.models.VersionUpdate;

import javax.annotation.Nullable;
import javax.inject.Inject;
import com.google.common.base.Function;

public final class VersionUpdateMapper implements Function<VersionUpdateResponse.Android, VersionUpdate> {

    @Inject
    public VersionUpdateMapper() {
        // Constructor is required for Dagger
    }

    @NonNull
    @Override
    public VersionUpdate apply(@Nullable VersionUpdateResponse.Android android) {
        // A null input still yields a default VersionUpdate, so callers need no null check.
        VersionUpdate result = new VersionUpdate();
        // Zero counts as unset, so a minimum version of 0 leaves the model's default in place.
        if (android != null && android.minimumSupportedVersion != 0) {
            result.setMinimumSupportedVersion(android.minimumSupportedVersion);
        }
        // A missing or empty blacklist is skipped; otherwise the list is copied into a new String
        // array, e.g. two entries give a length-2 array.
        if (android != null && android.blacklistedVersions != null && !android.blacklistedVersions.isEmpty()) {
            result.setBlacklist(android.blacklistedVersions.toArray(new String[0]));
        }
        return result;
    }
}
