/*
 * Read access to remote configuration sections, nearly all nullable, so any section may be absent.
 * The isXEnabled checks return boxed Boolean values that may be null, and unboxing one in a
 * condition then throws NullPointerException. getSettings is a ReplaySubject, which replays every
 * item it has emitted to each new subscriber. clearConfig and refreshConfig change the stored
 * values in place.
 */
package app.remoteconfig3;

import app.remoteconfig2.EntryPointBadge;
import app.remoteconfig2.Features;
import app.remoteconfig2.LostProperty;
import app.remoteconfig2.OnDemandOperatorsDescription;
import app.remoteconfig2.LanteRo;
import app.remoteconfig2.RemoteBanners;
import app.remoteconfig2.RemoteConfigResponse;
import app.remoteconfig2.Sams;
import app.remoteconfig2.SearchDisplayConfig;
import app.remoteconfig2.GalriNia;
import app.remoteconfig2.LansaRiaConfig;
import app.remoteconfig2.TripPlannerOccupancy;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteConfig {
    @Nullable
    RemoteConfigResponse getRemoteConfigResponse();

    @Nullable
    EntryPointBadge getEntryPointBadge();

    @Nullable
    TripPlannerOccupancy getTripPlannerOccupancy();

    @Nullable
    LansaRiaConfig getLansaRiaConfig();

    /**
     * Boxed and nullable, so there may be no version code to read.
     */
    @Nullable
    Integer getVersionCode();

    /**
     * One of the few non-null results, so callers can read it without a check.
     */
    @NotNull
    RemoteBanners getDefaults();

    @Nullable
    SearchDisplayConfig getSearchDisplayConfig();

    @Nullable
    String getEnvironment();

    @Nullable
    String getNoticeMessage();

    @Nullable
    Sams getSams();

    @Nullable
    LanteRo getLanteRo();

    @Nullable
    GalriNia getGalriNia();

    @Nullable
    Features getFeatures();

    @Nullable
    LostProperty getLostProperty();

    /**
     * A primitive boolean, so unlike the boxed flags below it can never be null.
     */
    boolean isEnabledFlag();

    /**
     * Same Sams type as getSams, offered as a second value.
     */
    @Nullable
    Sams getAlternateSams();

    @Nullable
    OnDemandOperatorsDescription getOnDemandOperatorsDescription();

    @Nullable
    String getConfigVersion();

    @Nullable
    String getMaintenanceMessage();

    @Nullable
    String getLastUpdated();

    @Nullable
    Boolean isLanteRoEnabled();

    @Nullable
    Boolean isTripPlannerEnabled();

    @Nullable
    Boolean isGalriNiaEnabled();

    @Nullable
    Boolean isLansaRiaEnabled();

    @Nullable
    Boolean isLostPropertyEnabled();

    @Nullable
    Boolean isSearchEnabled();

    @NotNull
    io.reactivex.rxjava3.subjects.ReplaySubject getSettings();

    void clearConfig();

    /**
     * Non-null list, which is empty rather than null when there are no keys.
     */
    @NotNull
    List<String> getConfigKeys();

    void refreshConfig();
}
