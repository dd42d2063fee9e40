package testsupport

import android.app.Activity
import android.app.ActivityThread
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Shadows.shadowOf

/**
 * Ends the activities a test left running, as the end of its process would. Compose keeps the running
 * recomposers of a JVM in one static set that a later test's compose rule waits on: a composition left
 * behind by an earlier test, whose frames no longer run, would keep that rule from ever finding the app idle.
 */
object LeftoverActivities {
    @JvmStatic
    fun destroy() {
        val records = ActivityThread::class.java.getDeclaredField("mActivities").apply { isAccessible = true }
            .get(ActivityThread.currentActivityThread()) as Map<*, *>
        val activities = records.values.mapNotNull { record ->
            record!!.javaClass.getDeclaredField("activity").apply { isAccessible = true }.get(record) as Activity?
        }
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        activities.filter { !it.isDestroyed }.forEach { runCatching { instrumentation.callActivityOnDestroy(it) } }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
