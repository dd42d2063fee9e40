/*
 * Starts App and MainActivity through the package's launcher intent and lets the main looper run
 * its queued work. It then checks that the home tab is selected in the bottom navigation and the
 * view pager is on its first page. StandInServerRule wraps the test, and the fake key store is
 * installed before it runs.
 */
package au.com.calvelix.travel.application.presentation

import android.os.Looper
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** The start: the app's Application and the launcher activity, as Android starts them. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class MainActivityStartTest {
    @get:Rule
    val server = StandInServerRule()

    @Test
    fun launcherOpensTheHomeTab() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(MainActivity::class.java, launcher).setup().use { controller ->
            shadowOf(Looper.getMainLooper()).idle()
            val binding = controller.get().activityMainBinding
            assertEquals(MainTab.HOME.itemId, binding.bottomNavigation.selectedItemId)
            // Home is page 0 of the view pager.
            assertEquals(0, binding.viewPager.currentItem)
        }
    }

    companion object {
        /**
         * Runs once, before the class's tests and ahead of the App each test starts.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
