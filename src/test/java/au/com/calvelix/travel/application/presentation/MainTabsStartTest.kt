/*
 * Drives MainActivity in Robolectric from the launcher intent, or from a given link, and checks
 * which ViewPager page shows and what that page displays or starts. Each test goes through launch,
 * which moves the shadow clock on a second before setup, and most then call select, which sets the
 * bottom navigation item and lets idleUntil run. page finds a tab's fragment through the
 * TabPagerAdapter, so it relies on the adapter's tabs list and fragmentsByPosition using the same
 * positions. A StandInServerRule is applied to every test, and FakeAndroidKeyStore is installed
 * once before the class runs.
 */
package au.com.calvelix.travel.application.presentation

import android.content.Intent
import android.net.Uri
import java.time.Duration
import android.view.View
import android.widget.TextView
import app.account.ui.EmptyStateFragment
import app.cardlink.CardLinkFragment
import app.helpfeedback.MoreFragment
import app.launcher.TabPagerAdapter
import app.navigation4.MainTab
import app.navigation4.NewTripItem
import app.renlavia.ui.RenlaViaFragment
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.help.feedback.send.SendFeedbackActivity
import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsSectionView
import au.com.calvelix.travel.application.presentation.more.opal.splash.OpalAccountSignInSplashActivity
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.calvelix.travel.application.presentation.notification.preference.TravelNotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.startedIntents
import testsupport.startedScreen

/** The bottom navigation's tabs, selected as a user does after the launcher opened MainActivity. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class MainTabsStartTest {
    /**
     * JUnit reads rules only from a public field or method, so the annotation is put on the
     * property's getter.
     */
    @get:Rule
    val server = StandInServerRule()

    /**
     * Builds MainActivity and runs it through setup (create, start, resume and becoming visible),
     * then returns the controller, which callers close with use. With no intent, the package's
     * launcher intent is used, so the activity starts as it would from the home screen; the !!
     * fails at once if the manifest declares no launcher entry.
     */
    private fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val launcher = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // the device has been up a while: the bottom navigation ignores a tab selected within 400 ms of boot
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        return Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
    }

    /**
     * Sets the item the way the navigation's own tap would, then hands control to idleUntil so the
     * pager switch and the page's first work can run before the caller asserts. The condition is
     * true from the start, so nothing beyond what idleUntil runs is waited for.
     */
    private fun MainActivity.select(itemId: Int) {
        activityMainBinding.bottomNavigation.selectedItemId = itemId
        idleUntil("tab $itemId") { true }
    }

    /**
     * The tab's index in the adapter's tabs list is its pager position, and fragmentsByPosition
     * gives the fragment at that position; the ACTIVITY, SAVED_TRIP and MORE tests expect 1, 2 and
     * 3.
     */
    private fun MainActivity.page(tab: MainTab) =
        (activityMainBinding.viewPager.adapter as TabPagerAdapter).let { it.fragmentsByPosition[it.tabs.indexOf(tab)] }

    @Test
    fun activityTabShowsTheCardPageWithNoCardsWhenSignedOut() {
        launch().use { controller ->
            val activity = controller.get()
            activity.select(MainTab.ACTIVITY.itemId)
            assertEquals(1, activity.activityMainBinding.viewPager.currentItem)
            val cardLink = activity.page(MainTab.ACTIVITY) as CardLinkFragment
            idleUntil("the card page's load") { cardLink.childFragmentManager.findFragmentByTag("EMPTY_TAG") != null }
            assertTrue(cardLink.childFragmentManager.findFragmentById(R.id.mainContent) is EmptyStateFragment)
        }
    }

    @Test
    fun newTripTabOpensTheNewTripScreenOverTheCurrentTab() {
        launch().use { controller ->
            val activity = controller.get()
            activity.select(NewTripItem.NEW_TRIP.itemId)
            val intent = startedScreen(activity, NewTripActivity::class.java)
            assertNotNull(intent)
            assertEquals(0, activity.activityMainBinding.viewPager.currentItem)
            // Robolectric only records the started intent and never runs the next activity by
            // itself, so the test builds NewTripActivity from that intent.
            Robolectric.buildActivity(NewTripActivity::class.java, intent).setup().use { screen ->
                // the trip planner's card says what it opens
                val plannerTitle = screen.get().findViewById<TextView>(R.id.new_trip_trip_planner_button_text_view_1)!!
                assertEquals(screen.get().getString(R.string.new_trip_trip_planner_title), plannerTitle.text.toString())
                screen.get().binding.tripPlannerButton.binding.contentLayout.performClick()
                assertNotNull(startedScreen(screen.get(), TripPlannerOverlayActivity::class.java))
                // Tapping the planner card both starts the overlay and finishes the entry screen,
                // so both are checked.
                assertTrue(screen.get().isFinishing)
            }
        }
    }

    @Test
    fun savedTabShowsTheSavedTripsPage() {
        launch().use { controller ->
            val activity = controller.get()
            activity.select(MainTab.SAVED_TRIP.itemId)
            assertEquals(2, activity.activityMainBinding.viewPager.currentItem)
            // requireView throws if the fragment has no view yet, so the page must already be
            // created once select returns.
            val saved = (activity.page(MainTab.SAVED_TRIP) as RenlaViaFragment).requireView()
            // the saved locations are brought up to date first; with nothing saved the page shows its empty state
            idleUntil("the saved trips page") { saved.findViewById<View>(R.id.empty_container)!!.visibility == View.VISIBLE }
            // Only the empty state shows: the migration panel must stay hidden.
            assertEquals(View.GONE, saved.findViewById<View>(R.id.migration_container)!!.visibility)
            // it says there is no saved trip yet and offers to plan one
            assertEquals(activity.getString(R.string.saved_trips_empty_title), saved.findViewById<TextView>(R.id.renla_via_title_text)!!.text.toString())
            val planTrip = saved.findViewById<TextView>(R.id.renla_via_title_text_2)!!
            assertEquals(activity.getString(R.string.saved_trips_empty_plan_trip), planTrip.text.toString())
            // The second title line of the empty page acts as a button and leads to the same
            // NewTripActivity that the NEW_TRIP item opens.
            planTrip.performClick()
            assertNotNull(startedScreen(activity, NewTripActivity::class.java))
        }
    }

    @Test
    fun moreTabShowsItsSections() {
        launch().use { controller ->
            val activity = controller.get()
            activity.select(MainTab.MORE.itemId)
            assertEquals(3, activity.activityMainBinding.viewPager.currentItem)
            val more = (activity.page(MainTab.MORE) as MoreFragment).requireView()
            // no travel notifications yet: the section offers to set them up
            assertEquals(View.VISIBLE, more.findViewById<View>(R.id.more_set_up_notifications)!!.visibility)
            assertEquals(View.GONE, more.findViewById<View>(R.id.more_manage_travel_notification)!!.visibility)
            assertEquals(View.VISIBLE, more.findViewById<View>(R.id.more_feedback)!!.visibility)
            assertEquals(View.VISIBLE, more.findViewById<View>(R.id.account_settings_more_section_view)!!.visibility)
            // the account banners and their info button say what they lead to; the help heading is read out as itself
            val accounts = more.findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding
            val bannerTitles = listOf(accounts.firstBannerCard, accounts.secondBannerCard).map { it.binding.homeBannerTitle.text.toString() }
            assertEquals(listOf(activity.getString(R.string.more_accounts_card_account_title), activity.getString(R.string.more_accounts_contactless_title)), bannerTitles)
            // The accounts section holds each banner twice, as firstBannerCard/secondBannerCard
            // and as bannerFirstDynamic/bannerSecondDynamic. Both pairs must carry the same two
            // titles in the same order.
            assertEquals(bannerTitles, listOf(accounts.bannerFirstDynamic, accounts.bannerSecondDynamic).map { it.binding.homeBannerTitle.text.toString() })
            assertEquals(activity.getString(R.string.more_accounts_info_button), accounts.moreAccountsInfoButton.text.toString())
            val help = activity.getString(R.string.more_help_feedback_title)
            assertEquals(help, more.findViewById<TextView>(R.id.second_title)!!.text.toString())
            // startsWith rather than equality lets the content description add words after the
            // heading's text.
            assertTrue(more.findViewById<TextView>(R.id.second_title)!!.contentDescription.toString().startsWith(help))
        }
    }

    @Test
    fun moreSectionsOpenTheirScreens() {
        launch().use { controller ->
            val activity = controller.get()
            activity.select(MainTab.MORE.itemId)
            val more = activity.page(MainTab.MORE)!!.requireView()
            // All three taps happen before any intent is read, so the check below looks for each
            // screen in the combined list and does not depend on their order.
            more.findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.firstBannerCard.performClick()
            more.findViewById<View>(R.id.more_set_up_notifications)!!.performClick()
            // a menu row takes its taps on the content it holds
            more.findViewById<View>(R.id.more_feedback)!!.findViewById<View>(R.id.menu_list_element_content_layout)!!.performClick()
            // An intent that names no component is listed by its string form, and the list is the
            // assertion message, so a failure shows everything that was started.
            val opened = startedIntents(activity).map { it.component?.className ?: it.toString() }
            // signed out: the account entry leads to sign-in
            assertTrue(opened.toString(), OpalAccountSignInSplashActivity::class.java.name in opened)
            assertTrue(opened.toString(), TravelNotificationsActivity::class.java.name in opened)
            assertTrue(opened.toString(), SendFeedbackActivity::class.java.name in opened)
        }
    }

    @Test
    fun moreDeepLinkOpensTheMoreTab() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("opaltravel://more")).setPackage(app.packageName)
        // With no match, resolveActivity returns null, and the safe calls turn that into a failed
        // comparison rather than an exception.
        val resolved = app.packageManager.resolveActivity(link, 0)
        assertEquals(MainActivity::class.java.name, resolved?.activityInfo?.name)
        launch(link).use { controller ->
            idleUntil("the deep link") { true }
            assertEquals(MainTab.MORE.itemId, controller.get().activityMainBinding.bottomNavigation.selectedItemId)
            // Position 3 is the same page index the MORE tab test sees after a tap.
            assertEquals(3, controller.get().activityMainBinding.viewPager.currentItem)
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
