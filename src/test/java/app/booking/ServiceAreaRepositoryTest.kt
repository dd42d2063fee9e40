/*
 * Builds ServiceAreaRepository over a lambda that returns a TripConfig in which only the polling
 * time varies and no operators are listed. 45_000 is returned as 45000 ms, and null falls back to
 * 30000 ms. An empty operator list gives no service areas.
 */
package app.booking

import app.ondemand.TripConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServiceAreaRepositoryTest {

    private fun repo(pollingTime: Int?) =
        ServiceAreaRepository { TripConfig(pollingTime, null, null, emptyList()) }

    @Test
    fun timeoutIsTheConfiguredMillisOrThirtySecondsWhenUnset() {
        assertEquals(45_000L, repo(45_000).getTimeoutMillis())
        assertEquals(30_000L, repo(null).getTimeoutMillis())
    }

    @Test
    fun noConfiguredOperatorsMeansNoServiceAreas() {
        assertTrue(repo(null).getServiceAreas().isEmpty())
    }
}
