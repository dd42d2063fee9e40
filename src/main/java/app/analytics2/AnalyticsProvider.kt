/*
 * Keeps one process-wide FirebaseAnalytics instance, built from the default FirebaseApp's
 * application context on first request and reused afterwards.
 */
package app.analytics2

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsProvider {
    @JvmField
    @Volatile
    var analytics: FirebaseAnalytics? = null

    @JvmField
    val lock = Any()

    // Lazily creates the shared instance with double-checked locking
    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics {
        // The volatile read skips locking once set; the inner null check stops two racing threads
        // from both creating an instance.
        return analytics ?: synchronized(lock) {
            analytics ?: run {
                val app = FirebaseApp.getInstance()
                FirebaseAnalytics.getInstance(app.applicationContext)
            }.also { analytics = it }
        }
    }
}
