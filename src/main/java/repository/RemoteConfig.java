/*
 * Declares read access to remote configuration values: most getters are @Nullable and flags use
 * boxed Boolean, so a flag can be true, false or absent, while getSettings, getDefaults and
 * getAccountClosureReasons are @NotNull and getVersionCode and isHotFixGeofenceEnabled return
 * primitives that always carry a value.
 */
package repository;

import app.remoteconfig2.EntryPointBadge;
import app.remoteconfig2.Features;
import app.remoteconfig2.GalriNia;
import app.remoteconfig2.LansaRiaConfig;
import app.remoteconfig2.LanteRo;
import app.remoteconfig2.LostProperty;
import app.remoteconfig2.OnDemandOperatorsDescription;
import app.remoteconfig2.RemoteBanners;
import app.remoteconfig2.RemoteConfigResponse;
import app.remoteconfig2.Sams;
import app.remoteconfig2.SearchDisplayConfig;
import app.remoteconfig2.TripPlannerOccupancy;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The app's remote configuration: feature flags, URLs and the sections of the config document.
 * {@link #getSettings()} emits each time fetched values are activated.
 */
public interface RemoteConfig {
    /**
     * A ReplaySubject replays buffered emissions, so a subscriber that joins late still receives
     * earlier activations.
     */
    @NotNull ReplaySubject<kotlin.Unit> getSettings();
    @Nullable RemoteConfigResponse getConfig();
    void clearConfig();
    void refreshConfig();
    int getVersionCode();
    @Nullable String getParkAndRideUrl();
    @Nullable Boolean isTravelRewardsDisabled();
    @Nullable Features getFeatures();
    @Nullable GalriNia getGalriNia();
    @Nullable Boolean isRateAppRequestEnabled();
    @Nullable Boolean isSamsHomescreenBannerEnabled();
    @Nullable Sams getSams();
    @Nullable String getBikeLockerUrl();
    @Nullable LansaRiaConfig getLansaRiaConfig();
    /**
     * NotNull, so callers can read the default banners without a null check.
     */
    @NotNull RemoteBanners getDefaults();
    /**
     * Never null by annotation, so callers can iterate it directly.
     */
    @NotNull java.util.List<String> getAccountClosureReasons();
    @Nullable SearchDisplayConfig getSearchDisplayConfig();
    @Nullable Boolean isFeedbackExternalEnabled();
    @Nullable Boolean isFeedbackFormRestricted();
    @Nullable String getFeedbackUrl();
    @Nullable TripPlannerOccupancy getTripPlannerOccupancy();
    @Nullable Boolean isFeedbackFormEnabled();
    boolean isHotFixGeofenceEnabled();
    /** The feedback reCAPTCHA flag of the fetched features; null before any config is read. */
    @Nullable default Boolean isReCaptchaEnabled() {
        // Reads getFeatures once; a missing Features section yields null instead of throwing, and
        // the flag itself is passed through unchanged.
        Features features = getFeatures();
        return features == null ? null : features.getFeedbackRecaptchaFlag();
    }
    @Nullable String getCo2emissionsUrl();
    @Nullable GalriNia getCachedGalriNia();
    @Nullable String getNswTrainLinkUrl();
    @Nullable EntryPointBadge getEntryPointBadge();
    @Nullable LanteRo getLanteRo();
    @Nullable OnDemandOperatorsDescription getOnDemandOperatorsDescription();
    @Nullable LostProperty getLostProperty();
}
