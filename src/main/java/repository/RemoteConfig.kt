package repository

import app.remoteconfig2.EntryPointBadge
import app.remoteconfig2.Features
import app.remoteconfig2.GalriNia
import app.remoteconfig2.LansaRiaConfig
import app.remoteconfig2.LanteRo
import app.remoteconfig2.LostProperty
import app.remoteconfig2.OnDemandOperatorsDescription
import app.remoteconfig2.RemoteBanners
import app.remoteconfig2.RemoteConfigResponse
import app.remoteconfig2.Sams
import app.remoteconfig2.SearchDisplayConfig
import app.remoteconfig2.TripPlannerOccupancy
import io.reactivex.rxjava3.subjects.ReplaySubject

/**
 * The app's remote configuration: feature flags, URLs and the sections of the config document.
 * [settings] emits each time fetched values are activated.
 */
interface RemoteConfig {
    val settings: ReplaySubject<Unit>
    val config: RemoteConfigResponse?
    fun clearConfig()
    fun refreshConfig()
    fun getVersionCode(): Int
    fun getParkAndRideUrl(): String?
    fun isTravelRewardsDisabled(): Boolean?
    fun getFeatures(): Features?
    fun getGalriNia(): GalriNia?
    fun isRateAppRequestEnabled(): Boolean?
    fun isSamsHomescreenBannerEnabled(): Boolean?
    fun getSams(): Sams?
    fun getBikeLockerUrl(): String?
    fun getLansaRiaConfig(): LansaRiaConfig?
    fun getDefaults(): RemoteBanners
    fun getAccountClosureReasons(): List<String>
    fun getSearchDisplayConfig(): SearchDisplayConfig?
    fun isFeedbackExternalEnabled(): Boolean?
    fun isFeedbackFormRestricted(): Boolean?
    fun getFeedbackUrl(): String?
    fun getTripPlannerOccupancy(): TripPlannerOccupancy?
    fun isFeedbackFormEnabled(): Boolean?
    fun isHotFixGeofenceEnabled(): Boolean
    fun getCo2emissionsUrl(): String?
    fun getCachedGalriNia(): GalriNia?
    fun getNswTrainLinkUrl(): String?
    fun getEntryPointBadge(): EntryPointBadge?
    fun getLanteRo(): LanteRo?
    fun getOnDemandOperatorsDescription(): OnDemandOperatorsDescription?
    fun getLostProperty(): LostProperty?
}
