/*
 * Drives ApplicationConfigStoreImpl with a reflective proxy for RemoteConfig, real mappers, and
 * AppPreferences over a "test" SharedPreferences file. Each config test sets response, calls init,
 * and pushes one value through the settings subject. The store's getters are read only after that
 * push. The version-code and low-balance tests call the store directly and need no remote config.
 * The last test also writes through the same preferences instance the store holds.
 */
package au.com.calvelix.travel.application.data.managers

import account.store.AppPreferences
import android.app.Application
import android.content.Context
import app.format.CryptoUtil
import app.mapping.ApplicationConfigMapper
import app.mapping.GeolocationMapper
import app.mapping.GlobalMessageMapper
import app.mapping.MessageActionMapper
import app.mapping.ServiceConfigMapper
import app.mapping.ServiceFeedbackMapper
import app.mapping.SymptomMapper
import app.mapping.VersionUpdateMapper
import app.remoteconfig2.RemoteConfigResponse
import au.com.calvelix.travel.application.data.api.reponses.LevelTwoGrouping
import au.com.calvelix.travel.application.data.api.reponses.ServiceFeedbackMapperResponse
import au.com.calvelix.travel.application.data.api.reponses.SymptomResponse
import com.google.gson.Gson
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.RemoteConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplicationConfigStoreImplTest {

    /**
     * ReplaySubject keeps every value it gets, so a settings push reaches the store whether the
     * store subscribes before or after it.
     */
    private val settings = ReplaySubject.create<Unit>()
    /**
     * Read afresh on each getConfig call. When it is left null, getConfig answers null, which the
     * empty-store test relies on.
     */
    private var response: RemoteConfigResponse? = null

    /**
     * Only getSettings and getConfig are answered. Every other RemoteConfig method, and any Object
     * method routed through the proxy, returns null.
     */
    private val remoteConfig = Proxy.newProxyInstance(
        RemoteConfig::class.java.classLoader, arrayOf(RemoteConfig::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getSettings" -> settings
            "getConfig" -> response
            else -> null
        }
    } as RemoteConfig

    private val preferences = AppPreferences(
        RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE),
        Gson(),
        CryptoUtil()
    )

    /**
     * It is handed the same preferences instance the low-balance test writes to, so whatever is
     * put there is what the store reads.
     */
    private val store = ApplicationConfigStoreImpl(
        remoteConfig,
        preferences,
        GlobalMessageMapper(MessageActionMapper(), GeolocationMapper()),
        VersionUpdateMapper(),
        SymptomMapper(),
        ServiceFeedbackMapper(),
        ServiceConfigMapper(),
        ApplicationConfigMapper()
    )

    /**
     * Sets only the taxonomy, the fixed location id "location-1" and the feedback groupings, each
     * by position. Every other constructor argument is null.
     */
    private fun config(
        taxonomy: List<SymptomResponse>?,
        feedback: ServiceFeedbackMapperResponse?
    ) = RemoteConfigResponse(
        null, null, null, null, null, null, null, null, null,
        taxonomy, "location-1", feedback, null, null, null, null
    )

    @Test
    fun initStoresTheRemoteConfigSectionsTheGettersReadBack() {
        response = config(
            listOf(SymptomResponse("Late", "T1")),
            ServiceFeedbackMapperResponse(
                levelTwoGroupings = mutableListOf(
                    LevelTwoGrouping("Bus", listOf(LevelTwoGrouping.Grouping("Ticketing", listOf("Fare"), true)))
                )
            )
        )
        store.init()
        // The assertions come only after this push, which is when the response's sections are
        // expected to be stored.
        settings.onNext(Unit)

        // "Late" maps to the id "T1" given in its SymptomResponse.
        assertEquals("T1", store.getFeedbackTaxonomy("Late"))
        assertEquals("location-1", store.getNonModalLocationId())
        val details = store.getServiceModeDetails("Bus")
        // The Bus grouping "Ticketing" comes back as one detail, and its exclusions carry the
        // single "Fare" entry.
        assertEquals(listOf("Ticketing"), details.map { it.value })
        assertEquals(listOf("Fare"), details.single().exclusions.map { it.value })
        // No options were supplied for Bus, so the options list stays empty even though details
        // exist.
        assertTrue(store.getServiceModeOptions("Bus").isEmpty())
    }

    @Test
    fun nothingIsStoredBeforeTheRemoteConfigArrives() {
        store.init()
        settings.onNext(Unit)

        assertEquals(null, store.getApplicationConfig())
        // A symptom with no stored taxonomy yields an empty string, not null.
        assertEquals("", store.getFeedbackTaxonomy("Late"))
        assertTrue(store.getServiceModeDetails("Bus").isEmpty())
    }

    @Test
    fun versionCodesEncodeMajorMinorPatchAndNeedThreeParts() {
        // The major 10 gives 10,000,000 and a minor of 1 adds 1,000. The patch here is 0 and adds
        // nothing, which gives 10001000.
        assertEquals(10001000, store.getVersionCode("10.1.0"))
        // A version with only two parts gives 0 rather than a partial code.
        assertEquals(0, store.getVersionCode("10.1"))
        // The non-numeric minor counts as 0, so only the major's 10,000,000 remains.
        assertEquals(10000000, store.getVersionCode("10.x.0"))
        // This holds only while the running version name yields the same code as "10.1.0".
        assertEquals(store.getVersionCode("10.1.0"), store.getCurrentVersionCode())
    }

    @Test
    fun clearingLowBalanceSettingsRemovesEveryEnabledFlag() {
        // The key is the enabled-flag prefix followed by the card id, which is why "1234" is the
        // id the store is asked about.
        preferences.putBoolean("KEY_LOW_BALANCE_ENABLED1234", true)
        assertTrue(store.hasLowBalanceSettings())
        assertTrue(store.isLowBalanceEnabled("1234"))

        store.clearLowBalanceSettings()

        assertFalse(store.hasLowBalanceSettings())
        assertFalse(store.isLowBalanceEnabled("1234"))
    }
}
