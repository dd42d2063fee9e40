/*
 * Opens MainActivity from the launcher and checks the screens the start leads to under different
 * conditions. These are a global message or a minimum version held in remote config, the ACTIVITY
 * tab's add-card choice, build tags of test-keys, and a notifications permission that wants a
 * rationale. Each test sets up its condition before launch, waits for the target screen's intent
 * with awaitStarted or idleUntil, and then builds that screen from the intent to drive it, since
 * Robolectric only records started activities. The global message tests also read
 * Lorrovia.sentEvents and take its size before launch, so only events sent during the test are
 * compared.
 */
package au.com.calvelix.travel.application.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import android.view.ViewGroup
import app.account.ui.EmptyStateFragment
import app.cardlink.CardLinkFragment
import app.launcher.TabPagerAdapter
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureActivity
import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureEvent
import au.com.calvelix.travel.application.presentation.help.rooted.DeviceRootedActivity
import au.com.calvelix.travel.application.presentation.help.update.VersionUpdateActivity
import au.com.calvelix.travel.application.presentation.home.cardselection.CardSelectionModalActivity
import au.com.calvelix.travel.application.presentation.home.globalmessage.GlobalMessageActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import com.lorrovia.sdk.ixrarex.Lorrovia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.remoteConfigHolds
import testsupport.startedIntents
import java.time.Duration

/** The screens the start reaches, each opened the way the app opens it. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class StartScreensTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * Returns the controller after setup; callers close it with use, which tears the activity down
     * when the test body ends.
     */
    private fun launchMain(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // the device has been up a while (taps within 400 ms of boot are ignored as repeats)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
    }

    /** Waits for [from] to start a screen of class [screen] and returns its intent. */
    private fun awaitStarted(from: Activity, screen: Class<out Activity>): Intent {
        var found: Intent? = null
        idleUntil("${screen.simpleName} to be started") {
            found = found ?: startedIntents(from).lastOrNull { it.component?.className == screen.name }
            found != null
        }
        return found!!
    }

    @Test
    fun globalMessageFromTheRemoteConfigOpensTheMessageScreen() {
        // The config value is a JSON string under the config key, holding an enabled global
        // message with a header and content.
        remoteConfigHolds(mapOf("config" to """{"globalMessage":{"enabled":true,"header":"Weekend track work","content":"Buses replace trains between Harbourside and Kellerton."}}"""))
        val surveysBefore = Lorrovia.sentEvents.size
        launchMain().use { main ->
            val started = mutableListOf<Intent>()
            // Every check appends what startedIntents returns, so the count below sees all the
            // starts gathered over both waits and not only the latest batch.
            idleUntil("the global message") { started += startedIntents(main.get()); started.any { it.component?.className == GlobalMessageActivity::class.java.name } }
            // the start settles: one start opens the message once, and sends each survey event once
            val settled = System.currentTimeMillis() + 3_000
            // A second wait of three seconds goes on collecting after the message first appears,
            // so that a second start of the message would be counted.
            idleUntil("the start to settle") { started += startedIntents(main.get()); System.currentTimeMillis() > settled }
            val messages = started.filter { it.component?.className == GlobalMessageActivity::class.java.name }
            assertEquals(1, messages.size)
            val surveys = Lorrovia.sentEvents.drop(surveysBefore)
            // Survey events must have been sent, and none twice: comparing the list with its
            // distinct() form fails on any repeat, for example [a, b, a] against [a, b].
            assertTrue(surveys.toString(), surveys.isNotEmpty() && surveys.distinct() == surveys)
            val intent = messages.single()
            Robolectric.buildActivity(GlobalMessageActivity::class.java, intent).setup().use { screen ->
                assertEquals("Weekend track work", screen.get().binding.secondTextView.text.toString())
                assertEquals("Buses replace trains between Harbourside and Kellerton.", screen.get().binding.firstTextView.text.toString())
                // the header sits above the message, and the close button says what it does
                assertTrue(screen.get().binding.firstTextView.top > screen.get().binding.secondTextView.top)
                assertTrue(screen.get().binding.imageButton.contentDescription.isNotBlank())
                // and shows the platform's close X, not a bare square
                assertEquals(android.R.drawable.ic_menu_close_clear_cancel, shadowOf(screen.get().binding.imageButton.drawable).createdFromResId)
            }
        }
    }

    @Test
    fun globalMessageOpensOnceWhenTheUserLeftTheHomeScreenAndCameBackBeforeItWasDue() {
        remoteConfigHolds(mapOf("config" to """{"globalMessage":{"enabled":true,"header":"Weekend track work","content":"Buses replace trains between Harbourside and Kellerton."}}"""))
        val surveysBefore = Lorrovia.sentEvents.size
        launchMain().use { main ->
            // the message is held back 2 s after the start; meanwhile the user opens a screen and comes back
            // (the host pauses and resumes the home screen), and the main thread gets to the message once it is due
            main.pause().resume()
            // Three seconds take the test past the message's two-second delay before collecting
            // starts.
            Thread.sleep(3_000)
            val started = mutableListOf<Intent>()
            val settled = System.currentTimeMillis() + 3_000
            idleUntil("the start to settle") { started += startedIntents(main.get()); System.currentTimeMillis() > settled }
            assertEquals(1, started.count { it.component?.className == GlobalMessageActivity::class.java.name })
            val surveys = Lorrovia.sentEvents.drop(surveysBefore)
            assertTrue(surveys.toString(), surveys.distinct() == surveys)
        }
    }

    @Test
    fun unsupportedVersionOpensTheUpdateScreenWhichOpensTheStore() {
        remoteConfigHolds(mapOf("config" to """{"forceUpdate":{"android":{"minimumSupportedVersion":10018098}}}"""))
        launchMain().use { main ->
            val intent = awaitStarted(main.get(), VersionUpdateActivity::class.java)
            Robolectric.buildActivity(VersionUpdateActivity::class.java, intent).setup().use { screen ->
                assertTrue(screen.get().findViewById<Button>(R.id.btn_install_now)!!.text.isNotBlank())
                screen.get().findViewById<Button>(R.id.btn_install_now)!!.performClick()
                val store = startedIntents(screen.get()).last()
                assertEquals(Intent.ACTION_VIEW, store.action)
                assertEquals("market://details?id=au.com.calvelix.travel", store.dataString)
            }
        }
    }

    @Test
    fun addCardOnTheActivityTabOpensTheCardChoiceAndItsAnswerOpensAddCard() {
        launchMain().use { main ->
            val activity = main.get()
            activity.activityMainBinding.bottomNavigation.selectedItemId = MainTab.ACTIVITY.itemId
            val pages = activity.activityMainBinding.viewPager.adapter as TabPagerAdapter
            val cardLink = pages.fragmentsByPosition[pages.tabs.indexOf(MainTab.ACTIVITY)] as CardLinkFragment
            var empty: EmptyStateFragment? = null
            // The wait needs both the EMPTY_TAG fragment and its view, because requireView below
            // throws while the fragment has no view.
            idleUntil("the card page's empty state") {
                empty = cardLink.childFragmentManager.findFragmentByTag("EMPTY_TAG") as? EmptyStateFragment
                empty?.view != null
            }
            (empty!!.requireView() as ViewGroup).children.filterIsInstance<Button>().single().performClick()
            val intent = awaitStarted(activity, CardSelectionModalActivity::class.java)
            Robolectric.buildActivity(CardSelectionModalActivity::class.java, intent).setup().use { screen ->
                val titles = screen.get().binding.run { listOf(firstBannerCardView, secondBannerCardView) }.map { it.binding.homeBannerTitle.text.toString() }
                // The two banner titles must be non-blank and must differ from each other.
                assertTrue(titles.toString(), titles.none { it.isBlank() } && titles.distinct().size == 2)
                screen.get().binding.secondBannerCardView.performClick()
                val result = shadowOf(screen.get())
                assertTrue(screen.get().isFinishing)
                assertEquals(Activity.RESULT_OK, result.resultCode)
                // -1 is what getIntExtra returns when the extra is absent, so this also proves
                // that the extra was set.
                assertEquals(1, result.resultIntent.getIntExtra("EXTRA_RESULT", -1))
                // receiveResult looks up the request under which MainActivity started intent and
                // passes the result to its onActivityResult, as a return from that screen would.
                shadowOf(activity).receiveResult(intent, result.resultCode, result.resultIntent)
            }
            assertNotNull(awaitStarted(activity, AddLorvaRioActivity::class.java))
        }
    }

    @Test
    fun rootedDeviceGetsTheRootedScreenInPlaceOfTheApp() {
        ShadowBuild.setTags("test-keys")
        launchMain().use { main ->
            val intent = awaitStarted(main.get(), DeviceRootedActivity::class.java)
            assertTrue(main.get().isFinishing)
            Robolectric.buildActivity(DeviceRootedActivity::class.java, intent).setup().use { screen ->
                assertNotNull(screen.get().analytics)
                assertNotNull(screen.get().findViewById(R.id.base_toolbar_toolbar))
                // android.R.id.content is the frame that holds the layout set through
                // setContentView, so its first child is the screen's own root. One of that root's
                // direct TextView children must show text.
                val page = screen.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
                assertTrue(page.children.filterIsInstance<TextView>().any { it.text.isNotBlank() })
            }
        }
    }

    @Test
    fun deniedNotificationsOpenTheDisclosureWhichAsksForThePermission() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        launchMain().use { main ->
            val intent = awaitStarted(main.get(), NotificationsDisclosureActivity::class.java)
            Robolectric.buildActivity(NotificationsDisclosureActivity::class.java, intent).setup().use { screen ->
                val disclosure = screen.get()
                // Reading viewModel throws until the screen has set it up, so runCatching is
                // retried until the read succeeds.
                idleUntil("the disclosure's content") { runCatching { disclosure.viewModel }.isSuccess }
                disclosure.viewModel.processEvent(NotificationsDisclosureEvent.AllowClicked)
                val asked = shadowOf(disclosure).lastRequestedPermission
                // Allowing must request POST_NOTIFICATIONS alone, under request code 1023, and a
                // granted answer for that code must finish the disclosure.
                assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
                assertEquals(1023, asked.requestCode)
                disclosure.onRequestPermissionsResult(1023, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
                assertTrue(disclosure.isFinishing)
            }
        }
    }

    companion object {
        /**
         * JUnit calls this static method once before the class's first test, so every test sees
         * the installed key store.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
