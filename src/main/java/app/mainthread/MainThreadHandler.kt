/*
 * Creates a Handler on a given Looper that is asynchronous where the platform allows, so its
 * messages are not held back by synchronization barriers. The object's init builds one for the
 * main looper into a HandlerHost. createMainHandler picks the route by API level:
 * Handler.createAsync on Android P and later. Before that it uses the hidden three-argument
 * constructor with async true, and a plain Handler when that constructor is missing.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor

object MainThreadHandler {
    @Suppress("unused") const val defaultValue = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread handler host once; a failure is swallowed and the result is not kept.
        runCatching {
            HandlerHost(
                createMainHandler(Looper.getMainLooper()),
            )
        }.getOrNull()
    }

    @VisibleForTesting
    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        try {
            @Suppress("SoonBlockedPrivateApi")
            val handlerConstructor: Constructor<Handler> =
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )

            // Only NoSuchMethodException is caught, so other reflection failures, such as an
            // inaccessible constructor, escape to the caller.
            return handlerConstructor.newInstance(looper, null, true)
        } catch (ignore: NoSuchMethodException) {
            return Handler(looper)
        }
    }
}
