package testsupport

import android.app.Activity
import android.content.Intent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/**
 * The system's part of navigating up (Activity.navigateUpTo, which Robolectric leaves undone): the screen
 * finishes and [last] keeps the intent of the screen it goes up to, for the test to build.
 */
@Implements(Activity::class)
class UpNavigation : ShadowActivity() {
    @Implementation
    protected fun navigateUpTo(upIntent: Intent): Boolean {
        last = upIntent
        realActivity.finish()
        return true
    }

    companion object {
        @JvmStatic
        var last: Intent? = null
    }
}
