/*
 * Declares the stored configuration reads and writes behind one interface; much of the state comes
 * in getter and setter pairs, such as fresh install, last launched version code, global message
 * hash and seen count, home promo dismissal and the low-balance topic id, while the config
 * document, its URLs and the service config are nullable, so callers must handle their absence.
 */
package repositories

import au.com.calvelix.travel.application.domain.models.ApplicationConfig
import au.com.calvelix.travel.application.domain.models.ApplicationConfigUrls
import au.com.calvelix.travel.application.domain.models.OpalServiceConfig
import au.com.calvelix.travel.application.domain.models.ExclusionGroup
import au.com.calvelix.travel.application.domain.models.Exclusion
import au.com.calvelix.travel.application.domain.models.VersionUpdate

/**
 * The application configuration kept on the device: the config document, version and install
 * state, global message state, low-balance settings and feedback taxonomy.
 */
interface ApplicationConfigStore {
    /**
     * Takes the same mode string as getServiceModeDetails; this one returns a flat Exclusion list,
     * that one ExclusionGroup entries.
     */
    fun getServiceModeOptions(mode: String): List<Exclusion>
    fun getApplicationConfig(): ApplicationConfig?
    fun getLowBalanceFuzzyTopicId(): String?
    fun getVersionUpdate(): VersionUpdate
    fun getApplicationConfigUrls(): ApplicationConfigUrls?
    fun dismissHomePromo()
    fun getGlobalMessageSha1(): String?
    fun hasLowBalanceSettings(): Boolean
    fun isLowBalanceEnabled(cardNumber: String): Boolean
    fun clearLowBalanceSettings()
    fun setFirstInstallVersionToLegacy()
    fun hasLowBalanceCardType(cardType: String): Boolean
    fun clearFuzzyNotificationTopicIds()
    fun getVersionCode(versionName: String): Int
    fun init()
    fun setFreshInstall(isFreshInstall: Boolean)
    fun getLastVersionCodeLaunched(): Int
    fun isFreshInstall(): Boolean
    fun getGlobalMessageSeenCount(): Int
    fun getOpalServiceConfig(): OpalServiceConfig?
    fun getCurrentVersionCode(): Int
    fun setGlobalMessageSeenCount(count: Int)
    /**
     * Nullable, unlike the current and last launched version codes, so a store may hold no
     * first-install version code.
     */
    fun getFirstInstallVersionCode(): Int?
    fun setGlobalMessageSha1(hash: String)
    fun getNonModalLocationId(): String?
    fun isHomePromoDismissed(): Boolean
    fun setLowBalanceFuzzyTopicId(fuzzyTopicId: String)
    fun setLastVersionCodeLaunched(versionCode: Int)
    fun getFeedbackTaxonomy(level3Name: String): String?
    fun setFirstInstallVersionToCurrent()
    fun disableLowBalance(cardNumber: String, cardType: String)
    fun getServiceModeDetails(mode: String): List<ExclusionGroup>
}
