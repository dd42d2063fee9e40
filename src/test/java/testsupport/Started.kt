package testsupport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (background work posts back to it), failing after [timeoutMs]. */
fun idleUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) =
    waitUntil(what, timeoutMs) { shadowOf(Looper.getMainLooper()).idle(); done() }

/** Waits until [done] holds, failing after [timeoutMs]; the main looper is not run. */
private fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/**
 * Firebase Remote Config holds [values] (standing in for its backend's answer). The main looper is not run until they
 * are stored: the app's start-up fetch hands its outcome to it, and the app reads the values then.
 */
fun remoteConfigHolds(values: Map<String, String>) {
    val stored = FirebaseRemoteConfig.getInstance().setDefaultsAsync(values)
    waitUntil("the remote config values to be stored") { stored.isComplete }
}

/** The intents [activity] started since the last call, oldest first. */
fun startedIntents(activity: Activity): List<Intent> =
    generateSequence { shadowOf(activity).nextStartedActivity }.toList().reversed()

/** Waits for this activity to start a screen of class [screen], then builds that screen from the intent as Android would. */
fun <T : Activity> Activity.next(screen: Class<T>): T {
    var intent: Intent? = null
    idleUntil(screen.simpleName) { intent = startedScreen(this, screen); intent != null }
    return Robolectric.buildActivity(screen, intent).setup().get()
}

/** The last intent [activity] started for a screen of class [screen], or null. */
fun startedScreen(activity: Activity, screen: Class<out Activity>): Intent? =
    startedIntents(activity).lastOrNull { it.component?.className == screen.name }

/** The texts under [view], in layout order; with [shownOnly], those of views on screen alone. */
fun texts(view: View, shownOnly: Boolean = false): List<String> = when {
    shownOnly && !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shownOnly) }
    else -> emptyList()
}
