package app.analytics2

import Z7.f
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
        return analytics ?: synchronized(lock) {
            // Rechecked under the lock so racing threads create and store only one instance.
            analytics ?: run {
                val app = f.c()
                app.a()
                FirebaseAnalytics.getInstance(app.a)
            }.also { analytics = it }
        }
    }
}
