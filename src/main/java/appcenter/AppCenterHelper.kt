package appcenter

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.AppCenterService

/**
 * The one place that starts App Center services for the process. Callers lock on the instance
 * while starting, so services are started by one thread at a time.
 */
class AppCenterHelper private constructor() {

    fun startServices(
        application: Application,
        appSecret: String,
        services: Array<Class<out AppCenterService>>
    ) {
        AppCenter.start(application, appSecret, *services)
    }

    companion object {
        private val instance = AppCenterHelper()

        @JvmStatic
        fun getInstance(): AppCenterHelper = instance
    }
}
