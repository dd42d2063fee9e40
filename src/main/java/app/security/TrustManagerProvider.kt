/*
 * Builds an X509TrustManager from a trust manager factory made with the injected CryptoUtil and
 * Context, and requires exactly one X509 entry. Nothing is cached, so each call creates a new
 * factory. Every failure reaches callers as an UnexpectedErrorException.
 */
package app.security

import android.content.Context
import app.error.UnexpectedErrorException
import app.format.CryptoUtil
import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.X509TrustManager
import toolbar.FloatingToolbarActivity

@Singleton
class TrustManagerProvider @Inject constructor(val securityUtils: CryptoUtil, val context: Context) {
    
    fun getTrustManager(): X509TrustManager {
        try {        
            val factory = FloatingToolbarActivity.createTrustManagerFactory(securityUtils, context)
            val trustManagers = factory?.trustManagers
            // Covers both a null factory and a null trustManagers array.
            if (trustManagers == null) {
                throw UnexpectedErrorException("Initialisation of TrustManager failed!")
            }
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                "Unexpected default trust managers: $trustManagers"
            }
            return trustManagers[0] as X509TrustManager
        } catch (e: Exception) {
            // Also rewraps the exception thrown above; runCatching keeps an initCause failure from
            // hiding it.
            throw UnexpectedErrorException(e.message ?: "Initialisation of TrustManager failed!").also { runCatching { it.initCause(e) } }
        }        
    }
}
