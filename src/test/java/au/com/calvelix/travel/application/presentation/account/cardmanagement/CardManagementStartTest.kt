/*
 * Drives a signed-in app through Robolectric to check two card-management flows: a card hidden
 * from the HOME carousel can be shown again from card management, and dragging cards on the
 * reorder screen changes the order the carousel shows. Robolectric does not launch started
 * activities by itself, so each step waits for the Intent the current screen started and builds a
 * fresh activity controller from it. The waits go through idleUntil, which repeats its check until
 * it holds: a screen was started, the carousel has cards, or a list has rows. carouselCards opens
 * a new main screen each time, so it reads the order the app kept rather than the pager already on
 * screen.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.ReorderOpalCardsActivity
import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview.ReorderOpalCardsRecyclerView
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.ixvalix.CardPagerAdapter
import app.ixvalix.CarouselFragment
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsSectionView
import au.com.calvelix.travel.application.presentation.more.opal.account.OpalAccountActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.dragDown
import testsupport.idleUntil
import testsupport.launchMain
import testsupport.selectTab
import testsupport.signIn
import testsupport.startedScreen

/** Hiding, showing and reordering cards (HOME carousel, MORE -> the account screen -> card management), signed in as traveller. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class CardManagementStartTest {
    @get:Rule
    val server = StandInServerRule()

    /**
     * Waits until [from] has started an activity of [type] and returns the Intent it used, so the
     * caller can build that screen itself.
     */
    private fun screen(from: Activity, type: Class<out Activity>): Intent {
        var intent: Intent? = null
        // The Intent is captured inside the check, so the one found on the last successful check
        // is the one returned.
        idleUntil("${type.simpleName} started") { startedScreen(from, type)?.also { intent = it } != null }
        return intent!!
    }

    /** The HOME carousel's pager of [main], once it shows cards. */
    private fun carousel(main: MainActivity): ViewPager {
        // selectTab returns the HOME fragment, and the carousel is one of its child fragments, so
        // the lookup goes through childFragmentManager rather than the activity's manager.
        val home = main.selectTab(MainTab.HOME)
        var pager: ViewPager? = null
        idleUntil("the home carousel's cards") {
            // Looked up again on every check because the fragment or its view may not exist yet;
            // when either is missing, pager stays null and cards() turns it into an empty list, so
            // the wait goes on.
            pager = (home.childFragmentManager.findFragmentById(R.id.carousel_fragment) as? CarouselFragment)?.view?.findViewById(R.id.viewPager)
            pager.cards().isNotEmpty()
        }
        return pager!!
    }

    /** The serial numbers of the cards this carousel pager shows, in order. */
    private fun ViewPager?.cards(): List<String> = (this?.adapter as? CardPagerAdapter)?.cards?.filterIsInstance<LorvaRio>()?.map { it.serialNumber } ?: emptyList()

    /** The serial numbers the HOME carousel shows, in order, on a main screen opened afresh. */
    private fun carouselCards(): List<String> = launchMain().use { carousel(it.get()).cards() }

    /** This view, or the first view inside it that takes taps. */
    private fun View.tapTarget(): View = if (hasOnClickListeners() || this !is android.view.ViewGroup) this else (0 until childCount).map { getChildAt(it).tapTarget() }.firstOrNull { it.hasOnClickListeners() } ?: this

    /** MORE -> the account screen -> card management, from a signed-in main screen. */
    private fun cardManagement(main: MainActivity): Intent {
        // On MORE, the account section's first banner card is what starts the account screen.
        main.selectTab(MainTab.MORE).requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.firstBannerCard.performClick()
        // The account controller is closed when `use` ends, after the card management Intent has
        // been captured, so only that Intent leaves this helper.
        return Robolectric.buildActivity(OpalAccountActivity::class.java, screen(main, OpalAccountActivity::class.java)).setup().use { account ->
            account.get().findViewById<View>(R.id.opal_account_card_management)!!.tapTarget().performClick()
            screen(account.get(), CardManagementSettingsActivity::class.java)
        }
    }

    @Test
    fun aCardHiddenFromTheHomeCarouselIsShownAgainInCardManagement() {
        // signIn hands back the main screen's controller; `use` closes it when the test ends.
        signIn().use { main ->
            val pager = carousel(main.get())
            // The carousel's order before hiding is kept, both to work out the expected list and
            // to compare against at the end.
            val shown = pager.cards()
            // the selected card's action hides it, once confirmed
            val hidden = ((pager.adapter as CardPagerAdapter).cards[pager.currentItem] as LorvaRio).serialNumber
            val action = main.get().findViewById<Button>(R.id.carousel_action_button)!!
            // Checks that the action button is in its hide state before it is pressed.
            assertEquals(main.get().getString(R.string.hide_card), action.text.toString())
            action.performClick()
            // The click opens a confirmation dialog, which getLatestDialog returns as the most
            // recent one shown.
            val confirm = ShadowDialog.getLatestDialog() as AlertDialog
            // the confirmation asks about hiding the card (not the carousel's title)
            assertEquals(main.get().getString(R.string.carousel_hide_card_message), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // Hiding happens only once the positive button confirms it.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // `shown - hidden` removes that one serial; for example, shown [A, B, C] with B hidden
            // expects [A, C].
            idleUntil("the card hidden") { pager.cards() == shown - hidden }
            // Card management is built from the Intent that the account screen started.
            Robolectric.buildActivity(CardManagementSettingsActivity::class.java, cardManagement(main.get())).setup().use { management ->
                management.get().findViewById<View>(R.id.card_manager)!!.tapTarget().performClick()
                // The card_manager row starts the hide/show screen, which is then built from that
                // Intent.
                Robolectric.buildActivity(HideShowCardActivity::class.java, screen(management.get(), HideShowCardActivity::class.java)).setup().use { screen ->
                    val list = screen.get().binding3.recyclerView
                    // The list must hold every card, the hidden one included, and have at least
                    // one row laid out before rows are searched.
                    idleUntil("the cards to show") { list.adapter?.itemCount == shown.size && list.childCount > 0 }
                    // the list may be longer than the screen: scrolled to each row in turn, as a finger would
                    (0 until shown.size).firstNotNullOf { position ->
                        list.scrollToPosition(position)
                        // A row's view holder exists only once the row has been laid out after the
                        // scroll.
                        idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
                        // takeIf gives null for rows whose title is not the hidden serial, so
                        // firstNotNullOf moves on to the next position; if no row matches,
                        // firstNotNullOf throws.
                        list.findViewHolderForAdapterPosition(position)!!.itemView.takeIf { it.findViewById<TextView>(R.id.card_list_title_text)!!.text == hidden }
                    }.performClick()
                }
            }
            // After the tap, a newly opened carousel shows every card again, in the order it had
            // before hiding.
            assertEquals(shown, carouselCards())
        }
    }

    @Test
    fun cardsAreReorderedByDraggingAndTheHomeCarouselShowsTheNewOrder() {
        // The signed-in main screen is closed as soon as the card management Intent is in hand;
        // only card management stays open for the test.
        Robolectric.buildActivity(CardManagementSettingsActivity::class.java, signIn().use { cardManagement(it.get()) }).setup().use { management ->
            management.get().findViewById<View>(R.id.card_manager_recovery)!!.tapTarget().performClick()
            // The card_manager_recovery row is the one that starts the reorder screen.
            val reorder = screen(management.get(), ReorderOpalCardsActivity::class.java)
            // The order is read from a fresh carousel before any drag, so it is the order the app
            // already keeps.
            val before = carouselCards()
            Robolectric.buildActivity(ReorderOpalCardsActivity::class.java, reorder).setup().use { screen ->
                val list = screen.get().findViewById<ReorderOpalCardsRecyclerView>(R.id.reorder_opal_cards_cards_list_3)!!
                // One laid-out row per card is needed before dragging.
                idleUntil("the cards to reorder") { list.childCount == before.size }
                // the first card is dragged by its handle below the second
                list.dragDown(0, R.id.cardView_dragHandle, 1.5f)
                // The list's order changes as soon as the drag ends; for example, [A, B, C]
                // becomes [B, A, C].
                assertEquals(listOf(before[1], before[0]) + before.drop(2), list.orderedList)
                val save = screen.get().findViewById<View>(R.id.reorder_opal_cards_save_button)!!
                // Save is enabled once the order has changed.
                assertTrue(save.isEnabled)
                save.performClick()
                // The screen finishes once the save has gone through, so waiting for isFinishing
                // waits for the save.
                idleUntil("the order saved") { screen.get().isFinishing }
            }
            // A newly opened carousel shows the swapped order, so the new order was kept, not just
            // shown.
            assertEquals(listOf(before[1], before[0]) + before.drop(2), carouselCards())
        }
    }

    /**
     * The fake key store is installed once, before any test in the class runs.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
