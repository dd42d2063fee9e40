/*
 * Launches MainActivity from the launcher intent under App, with the server rule and fake key
 * store in place. It then finds the home tab's CarouselFragment inside the view pager. One test
 * reads the selected card's action button and follows its click to TopUpActivity. One points the
 * base URL at a closed port and expects only the add-card tile. One signs in, waits for the
 * customer's cards, checks the tile in view and taps it, then reads the selection from the server
 * rule's data. Each step that depends on loading waits with idleUntil before asserting.
 */
package au.com.calvelix.travel.application.presentation

import android.widget.Button
import android.widget.TextView
import app.api.BaseUrlOverride
import app.ixvalix.CarouselFragment
import app.launcher.TabPagerAdapter
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity
import au.com.calvelix.travel.application.presentation.common.ixvalix.AddNewCardPlaceholder
import home.HomeFragment
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.texts
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.signIn
import testsupport.startedIntents
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import au.com.calvelix.travel.application.domain.models.LorvaRio
import testsupport.startedScreen

/** The home tab's card carousel at the start, as the launcher opens it. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class HomeCarouselStartTest {
    @get:Rule
    val server = StandInServerRule()

    private fun launchMain(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // taps within 400 ms of boot are ignored as repeats
        // setup takes the activity through creation to a resumed, visible state, using the
        // package's own launch intent.
        return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
    }

    private fun MainActivity.carousel(): CarouselFragment {
        // The adapter's tabs list gives the HOME position, and fragmentsByPosition holds the
        // fragment created at that position.
        val pages = activityMainBinding.viewPager.adapter as TabPagerAdapter
        val home = pages.fragmentsByPosition[pages.tabs.indexOf(MainTab.HOME)] as HomeFragment
        // The carousel is a child of HomeFragment, so it is looked up in that fragment's child
        // manager, not the activity's.
        return home.childFragmentManager.findFragmentById(R.id.carousel_fragment) as CarouselFragment
    }

    @Test
    fun theSelectedCardsActionShowsInTheCarouselNotAsADialog() {
        launchMain().use { main ->
            val action = main.get().carousel().requireView().findViewById<Button>(R.id.carousel_action_button)!!
            // The label is filled in only once a card is loaded, so an empty text means the
            // carousel is not ready yet.
            idleUntil("the selected card's action") { action.text.isNotEmpty() }
            // No shown dialog may carry the button's label anywhere in its view tree.
            assertTrue(ShadowDialog.getShownDialogs().none { dialog -> texts(dialog.window!!.decorView).contains(action.text.toString()) })
            assertEquals(main.get().getString(R.string.card_carousel_top_up), action.text.toString())
            action.performClick()
            // The click must have started TopUpActivity.
            assertNotNull(startedScreen(main.get(), TopUpActivity::class.java))
        }
    }

    @Test
    fun anUnreachableServerAtTheStartLeavesTheCarouselWithItsAddCardTile() {
        // Binding port 0 picks a free port, and use closes the socket at once, so connections to
        // that address find nothing listening.
        BaseUrlOverride.set("http://localhost:${ServerSocket(0).use { it.localPort }}/") // nothing listens there
        launchMain().use { main ->
            val carousel = main.get().carousel()
            idleUntil("the carousel's cards") { carousel.presenter.cards.isNotEmpty() }
            // With no server answer, the placeholder is the only entry.
            assertTrue(carousel.presenter.cards.single() is AddNewCardPlaceholder)
            // The failed start must not finish the activity.
            assertFalse(main.get().isFinishing)
        }
    }

    @Test
    fun aSignedInHomeShowsTheCustomersCardsAndATapOnOneSelectsItOnTheServer() {
        signIn().use { main ->
            val carousel = main.get().carousel()
            val pager = carousel.requireView().findViewById<ViewPager>(R.id.viewPager)!!
            // The check needs more than one card, and at least one page laid out in the pager.
            idleUntil("the customer's cards") { carousel.presenter.cards.count { it is LorvaRio } > 1 && pager.childCount > 0 }
            // The page whose left edge matches the scroll position is the one in view. single
            // fails if none or several match.
            val tile = (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left - pager.scrollX == 0 }
            // currentItem indexes the presenter's list to get the card that tile should show.
            val card = carousel.presenter.cards[pager.currentItem] as LorvaRio
            // a card in use: its face is not covered by a status banner, and none calls it inactive
            idleUntil("the card in use uncovered") { tile.findViewById<View>(R.id.primary_layout)!!.visibility == View.GONE }
            assertFalse(texts(tile).contains(main.get().getString(R.string.card_inactive)))
            // the card face's "$" takes the balance's colour
            assertEquals(tile.findViewById<TextView>(R.id.lorva_rio_title_text_2)!!.currentTextColor, tile.findViewById<TextView>(R.id.lorva_rio_balance_dollar)!!.currentTextColor)
            // Window coordinates, to match the decor view the touch is dispatched to.
            val at = IntArray(2).also { tile.getLocationInWindow(it) }
            // a finger on the middle of the tile in view
            val x = at[0] + tile.width / 2f
            val y = at[1] + tile.height / 2f
            val decor = main.get().window.decorView
            val now = SystemClock.uptimeMillis()
            // Sent through the decor view, so the down and up events take the window's normal
            // dispatch path to the pager and tile.
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
            // The test waits until the server records a selection, then checks that it is this
            // card's serial.
            idleUntil("the card selected on the server") { server.data.customer.selectedCard != null }
            assertEquals(card.serialNumber, server.data.customer.selectedCard)
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
