/*
 * Checks BaseUrlOverride.apply. When an override is present, it replaces the scheme, host and port
 * of a base URL with the override's and keeps the base path after the override's own path. The
 * override comes either from set or from the system property named by SYSTEM_PROPERTY.
 */
package app.api

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class BaseUrlOverrideTest {

    @After
    fun clear() {
        // The system property is process-wide and the set value stays with BaseUrlOverride, so
        // both are cleared after each test to keep them out of the next one.
        System.clearProperty(BaseUrlOverride.SYSTEM_PROPERTY)
        BaseUrlOverride.set(null)
    }

    @Test
    fun withoutTheSettingBaseUrlsStayAsTheCodeNamesThem() {
        assertEquals("https://host.example/api/v1/", BaseUrlOverride.apply("https://host.example/api/v1/"))
    }

    @Test
    fun theSettingMovesEveryBaseUrlOntoThisMachineKeepingItsPath() {
        BaseUrlOverride.set("http://127.0.0.1:8080/")
        assertEquals("http://127.0.0.1:8080/api/v1/", BaseUrlOverride.apply("https://host.example/api/v1/"))
        System.setProperty(BaseUrlOverride.SYSTEM_PROPERTY, "http://127.0.0.1:9090/stub")
        // The property, set after set was called, takes precedence over it, and the override's
        // /stub path comes before the base URL's /oauth/ path.
        assertEquals("http://127.0.0.1:9090/stub/oauth/", BaseUrlOverride.apply("https://auth.example/oauth/"))
    }
}
