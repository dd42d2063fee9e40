/*
 * Drives the card features end to end from MainActivity, signed in with signIn or signed out with
 * launchMain, against the data of the server rule, then checks both the screens and the server's
 * records afterwards. Helpers walk the interface: homeCarousel waits until the HOME tab's carousel
 * lists cards, tapCard pages to a serial and taps its tile, cardOptions goes from that tile to the
 * card-details options of the ACTIVITY tab, and `shows` searches a view tree for an exact text.
 * Each step builds the next screen with Robolectric from the intent the previous screen started,
 * and it polls with idleUntil until the awaited state appears. The default time zone is changed
 * for every test and restored afterwards.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.carddetail.AddCardFragment
import app.cardform.CardFormFragment
import au.com.calvelix.travel.application.presentation.common.ixvalix.AddNewCardPlaceholder
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import au.com.calvelix.travel.application.presentation.home.cardselection.CardSelectionModalActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.ScanResultsActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.scan.ScanWrapperActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.binding.OptionsListBinding
import android.widget.TextView
import android.view.ViewGroup
import app.binding.CreditCardFormBinding
import app.binding.TopUpBindingImpl
import app.binding.TopUpSelectorBinding
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.EnableTopUpActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup.EditElmeLinActivity
import app.topup.card.CreditCardFragment
import au.com.calvelix.travel.application.presentation.account.billing.BillingDetailsActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpProcessingActivity
import org.robolectric.shadows.ShadowDialog
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsConfirmActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsSelectCardActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsSuccessActivity
import app.cardhome.OpalContainerFragment
import au.com.calvelix.travel.application.presentation.home.lowbalance.LowBalanceNotificationActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.StandInCard
import testsupport.startedScreen
import testsupport.next
import java.time.Duration
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.carddetail.LorvaRioFragment
import app.cards.list.TransactionRecyclerAdapter
import app.ixvalix.CardPagerAdapter
import app.ixvalix.CarouselFragment
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.selectTab
import testsupport.signIn
import testsupport.launchMain

/** The card jobs from the start, signed in as the stand-in's customer (traveller). */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class, shadows = [StandInCard::class])
class CardJobsStartTest {
    /**
     * A new rule instance is made for each test. Tests change its cards, such as the type code,
     * before signing in, and after the UI flow they read its records back, such as state, balance
     * and autoload.
     */
    @get:Rule
    val server = StandInServerRule()

    // the phone is in Sydney, where the stand-in's cards are used (its dates are Sydney dates)
    private val zone = TimeZone.getDefault()

    /**
     * This runs before each test, after `zone` was captured when the test object was built. Code
     * that uses the default zone, such as the midnight calculation in the scan test, then works in
     * the same zone as the card dates.
     */
    @Before
    fun sydney() = TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"))

    /**
     * Restores the zone captured at construction, so later tests in the same JVM do not inherit
     * Sydney.
     */
    @After
    fun zoneBack() = TimeZone.setDefault(zone)

    /** The card carousel of the HOME tab, once it shows the account's cards. */
    private fun MainActivity.homeCarousel(): CarouselFragment {
        // selectTab returns the tab's fragment, and the carousel is looked up in that fragment's
        // child fragment manager.
        val home = selectTab(MainTab.HOME)
        var carousel: CarouselFragment? = null
        // The wait ends only when the pager's adapter holds at least one LorvaRio. Other entries
        // such as AddNewCardPlaceholder can be in the list too, so a non-empty list alone is not
        // enough.
        idleUntil("the home carousel's cards") {
            // The fragment is looked up again on every poll because it may not exist yet, or may
            // be replaced, while the tab loads.
            carousel = home.childFragmentManager.findFragmentById(R.id.carousel_fragment) as? CarouselFragment
            carousel?.pager()?.cards?.any { it is LorvaRio } == true
        }
        // This is never null here, because the wait above ended only once `carousel` was set.
        return carousel!!
    }

    /**
     * Returns null while the view, the pager or a CardPagerAdapter is missing, and the callers'
     * waits treat that as not ready yet.
     */
    private fun CarouselFragment.pager() = view?.findViewById<ViewPager>(R.id.viewPager)?.adapter as? CardPagerAdapter

    /** Swipes the carousel to the card [serial] and taps its tile. */
    private fun CarouselFragment.tapCard(serial: String): View {
        val pager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // indexOfFirst gives -1 for a serial that is not listed, and ViewPager clamps that to the
        // first page. The wait below then never finds a matching tile.
        pager!!.currentItem = pager()!!.cards.indexOfFirst { (it as? LorvaRio)?.serialNumber == serial }
        // `tile` is written inside the polling lambda, so it is declared outside the lambda and
        // read after the wait.
        var tile: Fragment? = null
        idleUntil("the tile of $serial") {
            // The pager keeps the tiles next to the current one alive too, so a tile is matched by
            // the serial in its card argument and must also be resumed.
            tile = childFragmentManager.fragments.firstOrNull { (it.arguments?.getParcelable<LorvaRio>("EXTRA_OPAL_CARD"))?.serialNumber == serial && it.isResumed }
            tile?.view != null
        }
        // The cast requires the matched tile to be a LorvaRioFragment.
        val root = (tile as LorvaRioFragment).requireView()
        // Taps whichever of the two layouts has a click listener, and `first` throws if neither
        // has one. The tapped view is returned so that tests can read the accessibility actions it
        // offers.
        return listOf(R.id.primary_layout, R.id.lorva_rio_content_layout).map { root.findViewById<View>(it)!! }.first { it.hasOnClickListeners() }.apply { performClick() }
    }

    /** The options of the card [serial]: its HOME tile tapped, then the ACTIVITY tab's card details sub-tab. */
    private fun MainActivity.cardOptions(serial: String): OptionsListBinding {
        // Tapping the tile moves the main pager to index 1, which the next line waits for, before
        // the ACTIVITY tab is selected explicitly.
        homeCarousel().tapCard(serial)
        idleUntil("the ACTIVITY tab") { activityMainBinding.viewPager.currentItem == 1 }
        // This local recursive helper flattens a fragment and all of its nested child fragments,
        // parent first.
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        val activityTab = selectTab(MainTab.ACTIVITY)
        var container: OpalContainerFragment? = null
        // singleOrNull is null while there is no container or more than one, so the wait continues
        // until there is exactly one container and its binding is set.
        idleUntil("the card's sub-tabs") { container = activityTab.all().filterIsInstance<OpalContainerFragment>().singleOrNull(); container?.binding != null }
        // The primary sub-tab opens the card details that hold the options list.
        container!!.binding!!.opalContainerSubtabsView.binding.primaryTab.performClick()
        var options: OptionsListBinding? = null
        idleUntil("the card details of $serial") {
            options = container!!.cardDetailsFragment?.binding?.actionButtonsView?.binding
            // The options are ready only when the eighth option is clickable and the list shows
            // the serial in groups of four. For example, "3085220012345670" becomes "3085 2200
            // 1234 5670", which ties the details to the requested card rather than to one shown
            // earlier.
            options?.eighthOption?.isClickable == true && options!!.root.shows(serial.chunked(4).joinToString(" "))
        }
        return options!!
    }

    /**
     * Returns true when this view is a TextView whose whole text equals the given text, or when
     * any descendant matches; any other view gives false.
     */
    private fun View.shows(text: String): Boolean = (this as? TextView)?.text?.toString() == text ||
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).any { group.getChildAt(it).shows(text) } } == true

    @Test
    fun theHomeCarouselAndTheActivityTabShowTheCustomersCardsAndTheirTransactions() {
        // `use` closes the signed-in main screen's controller when the block ends, whether the
        // block passes or fails.
        signIn().use { main ->
            val carousel = main.get().homeCarousel()
            // All four serials of the account are expected, and they are compared as a set so the
            // order of the carousel does not matter.
            assertEquals(setOf("3085220012345670", "3085220087654321", "3085220066666668", "3085220044444442"),
                carousel.pager()!!.cards.filterIsInstance<LorvaRio>().map { it.serialNumber }.toSet())
            // The first card is expected to have four transactions below.
            val tile = carousel.tapCard("3085220012345670")
            // The assertion that follows reads the tapped tile's accessibility actions once the
            // ACTIVITY page is showing.
            idleUntil("the ACTIVITY tab") { main.get().activityMainBinding.viewPager.currentItem == 1 }
            // a screen reader offers the tap as what it does: the card in use opens its travel activity
            assertTrue(tile.createAccessibilityNodeInfo().actionList.any { it.label == main.get().getString(R.string.lorva_rio_accessibility_action_compat_2_on_initialize_accessibility_node_info) })
            // The transactions list is looked up in the ACTIVITY tab's view and is ready once its
            // adapter model holds transactions.
            val activityTab = main.get().selectTab(MainTab.ACTIVITY)
            var transactions: TransactionRecyclerAdapter? = null
            idleUntil("the card's transactions") {
                transactions = activityTab.view?.findViewById<RecyclerView>(R.id.itemList)?.adapter as? TransactionRecyclerAdapter
                transactions?.model?.transactions?.isNotEmpty() == true
            }
            // the daily card's trips (train, bus, ferry) and its top-up, newest first
            assertEquals(4, transactions!!.model.transactions.size)
            // the sub-tabs take the app's default button style: each label sits in a 48dp high touch target
            val tab = activityTab.requireView().findViewById<ViewGroup>(R.id.primary_tab)!!
            // 48dp is converted to pixels with the display density. At density 2.0, for example,
            // the first child must be at least 96 px high.
            assertTrue(tab.getChildAt(0).height >= 48 * tab.resources.displayMetrics.density)
            // its travel reward counts the card's trips since Monday
            val monday = java.time.LocalDate.now(java.time.ZoneId.of("Australia/Sydney")).with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY))
            // Only transactions with a non-zero originId that start on or after that Monday are
            // counted as trips.
            val trips = server.data.cards["3085220012345670"]!!.transactions.count { it.originId != 0 && !it.start.toLocalDate().isBefore(monday) }
            val reward = activityTab.requireView().findViewById<TextView>(R.id.detail_text)!!
            // This is a prefix match, so both "1 trip" and "3 trips" satisfy it for the matching
            // count.
            idleUntil("the week's trips on the travel reward") { reward.text.startsWith("$trips trip") }
        }
    }

    @Test
    fun theCardsListedAfterACardOfATypeTheAppDoesNotKnowStillShowOnHome() {
        // the spare card, listed second, is of a card type newer than the app
        server.data.cards["3085220087654321"]!!.typeCode = 9
        // With type code 9 set on the second card, only the other three serials are expected: the
        // unknown card is left out and the cards after it still load.
        signIn().use { main ->
            assertEquals(setOf("3085220012345670", "3085220066666668", "3085220044444442"),
                main.get().homeCarousel().pager()!!.cards.filterIsInstance<LorvaRio>().map { it.serialNumber }.toSet())
        }
    }

    @Test
    fun anIssuedCardIsActivatedWithItsSecurityCode() {
        signIn().use { main ->
            val tile = main.get().homeCarousel().tapCard("3085220066666668")
            // Tapping this tile starts the activation screen, and its intent is taken from the
            // screens the main screen started.
            val intent = startedScreen(main.get(), ActivateLorvaRioActivity::class.java)!!
            // The test also waits until the tile offers the activation action to accessibility
            // services. That label is a different string from the one the daily card's tile
            // offers.
            idleUntil("the tile offering activation") { tile.createAccessibilityNodeInfo().actionList.any { it.label == main.get().getString(R.string.lorva_rio_accessibility_action_compat_2) } }
            // setup drives the screen through create, start and resume before the code is typed.
            Robolectric.buildActivity(ActivateLorvaRioActivity::class.java, intent).setup().use { activate ->
                activate.get().binding.editText.setText("6666")
                // the "Activate card" button below the code submits it
                activate.get().findViewById<View>(R.id.card_form_close_button)!!.performClick()
                // The screen finishing is taken as the sign that the activation went through, and
                // the server records are checked after the block.
                idleUntil("the activation") { activate.get().isFinishing }
            }
            // activated: still in its issued state, its balance no longer waiting for the activation
            assertFalse(server.data.cards["3085220066666668"]!!.pendingActivation)
            // Activation clears pendingActivation but leaves the state at "ISSUED".
            assertEquals("ISSUED", server.data.cards["3085220066666668"]!!.state)
        }
    }

    @Test
    fun aPresentedCardReachesTheScanResults() {
        // Turns on the shadowed NFC for the application, so the scan screen can receive a card
        // presented through StandInCard.
        StandInCard.nfcOn(RuntimeEnvironment.getApplication())
        launchMain().use { main -> // signed out: the card presented is on no account
            main.get().selectTab(MainTab.HOME).requireView().findViewById<View>(R.id.home_scan_layout)!!.performClick()
            // The scan screen opens from the HOME tab's scan layout, and its intent is read from
            // the main screen's started screens.
            val intent = startedScreen(main.get(), ScanWrapperActivity::class.java)!!
            Robolectric.buildActivity(ScanWrapperActivity::class.java, intent).setup().use { scan ->
                // its last tap: on a train ten minutes ago (at midnight, if that is nearer: still today), not yet tapped off
                val midnight = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
                // maxOf keeps the tap within today: it is ten minutes ago, unless that falls
                // before midnight, in which case it is midnight itself. At 00:04, for example, the
                // tap time is 00:00 and not 23:54 of the day before, so "Today" still holds below.
                StandInCard.present(scan.get(), "3085220012345670", 1520, 3, tappedOn = true, tapMode = 1, tapTime = maxOf(System.currentTimeMillis() - 600_000, midnight))
                var results: Intent? = null
                idleUntil("the scan results") {
                    // Each poll advances the main looper by 200 ms, so tasks that the scan screen
                    // posts with a delay get to run.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                    results = startedScreen(scan.get(), ScanResultsActivity::class.java)
                    results != null
                }
                val scanned = results!!.getParcelableExtra<ParcelableLorvaRioScan>("EXTRA_CARD_DATA")!!
                assertEquals("3085220012345670", scanned.serialNumber)
                // The balance of 1520 shows below as "$15.20", so the value is in cents.
                assertEquals(1520, scanned.balance)
                Robolectric.buildActivity(ScanResultsActivity::class.java, results).setup().use { screen ->
                    assertFalse(screen.get().isFinishing)
                    // the screen shows the balance the card holds
                    val balance = screen.get().findViewById<View>(R.id.opal_card_details_scan_balance)!!
                    // A laid-out height is also required, so a view that is visible but not yet
                    // measured does not pass.
                    idleUntil("the read balance") { balance.isShown && balance.height > 0 && balance.shows("$15.20") }
                    // and the last tap the card holds, with its warning to tap off
                    val lastTap = screen.get().findViewById<TextView>(R.id.last_tap_details_date)!!
                    idleUntil("the last tap") { lastTap.isShown && lastTap.text.startsWith("Today") }
                    // The warning is expected because the card was presented with tappedOn set to
                    // true.
                    assertTrue(screen.get().findViewById<View>(R.id.last_tap_details_tap_off_warning)!!.isShown)
                    // and the week's journeys on its travel reward
                    val journeys = screen.get().findViewById<TextView>(R.id.detail_text)!!
                    idleUntil("the travel reward's journeys") { journeys.isShown && journeys.text.isNotBlank() }
                    // a card on no account: its options offer no blocking of it
                    val options = screen.get().findViewById<View>(R.id.opal_card_details_scan_options)!!
                    // The options are waited for first, so the block row's absence is checked on a
                    // laid-out list.
                    idleUntil("the card's options") { options.findViewById<View>(R.id.lorva_rio_options_card_number)!!.isShown }
                    // The card was presented signed out, so it belongs to no account and the block
                    // or transfer row must not show.
                    assertFalse(options.findViewById<View>(R.id.lorva_rio_options_block_transfer)!!.isShown)
                }
            }
        }
    }

    @Test
    fun theAddCardTileLeadsToTheCardFormWhereABadNumberShowsItsMessage() {
        signIn().use { main ->
            val carousel = main.get().homeCarousel()
            // Pages the carousel to the index of the add-card placeholder in the adapter's list.
            carousel.requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem =
                carousel.pager()!!.cards.indexOfFirst { it is AddNewCardPlaceholder }
            var tile: AddCardFragment? = null
            // Only a fragment whose view exists is taken, because the fragment can be attached
            // before its view is created.
            idleUntil("the add-card tile") { tile = carousel.childFragmentManager.fragments.filterIsInstance<AddCardFragment>().firstOrNull { it.view != null }; tile != null }
            tile!!.requireView().findViewById<View>(R.id.top_separator)!!.performClick()
            val choice = startedScreen(main.get(), CardSelectionModalActivity::class.java)!!
            // The modal's result intent is read inside the `use` block, before the controller is
            // closed.
            val chosen = Robolectric.buildActivity(CardSelectionModalActivity::class.java, choice).setup().use { modal ->
                modal.get().binding.secondBannerCardView.performClick()
                shadowOf(modal.get()).resultIntent
            }
            // Hands the modal's OK result back to the main screen against the intent that started
            // the modal. The main screen then starts AddLorvaRioActivity.
            shadowOf(main.get()).receiveResult(choice, Activity.RESULT_OK, chosen)
            val add = startedScreen(main.get(), AddLorvaRioActivity::class.java)!!
            Robolectric.buildActivity(AddLorvaRioActivity::class.java, add).setup().use { screen ->
                val form = screen.get().supportFragmentManager.fragments.filterIsInstance<CardFormFragment>().single()
                form.binding.phoneInput.requestFocus()
                // Twelve digits are typed, spaces included, which is shorter than the
                // sixteen-digit serials used elsewhere in this class.
                form.binding.phoneInput.setText("3085 2200 5555")
                // moving on to the security code leaves the number checked
                form.binding.nameInput.requestFocus()
                // The condition is already true, so this wait only gives queued main-thread work,
                // such as the focus-change check, a chance to run before the assertion.
                idleUntil("the number checked") { true }
                // `error` may be null, and toString on null gives "null", so a missing error fails
                // this comparison rather than throwing.
                assertEquals(screen.get().getString(R.string.id_the_phone_number_must_contain), form.binding.phoneLayout.error.toString())
            }
        }
    }

    @Test
    fun theLowBalanceAlertSwitchStaysOnOnceTurnedOn() {
        // the user has allowed the app's notifications
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // The low-balance screen needs the notification permission granted above before signing
        // in.
        signIn().use { main ->
            val options = main.get().cardOptions("3085220012345670")
            // each row is titled with what it holds
            assertEquals(main.get().getString(R.string.card_options_card_number), options.thirdOption.binding.optionsItemTitle.text.toString())
            // The third row holds the card number and the fifth row holds the low-balance alert,
            // which is the row tapped next.
            assertEquals(main.get().getString(R.string.card_options_low_balance), options.fifthOption.binding.optionsItemTitle.text.toString())
            options.fifthOption.performClick()
            val intent = startedScreen(main.get(), LowBalanceNotificationActivity::class.java)!!
            Robolectric.buildActivity(LowBalanceNotificationActivity::class.java, intent).setup().use { screen ->
                // the switch says what it does and lies within the screen, below the card
                val switch = screen.get().binding.switchCompat
                idleUntil("the card shown") { true }
                assertEquals(screen.get().getString(R.string.low_balance_switch_label), switch.text.toString())
                // The switch's y position in the window plus its height must not exceed the decor
                // view's height, which means its bottom edge lies on screen.
                assertTrue(IntArray(2).also { switch.getLocationInWindow(it) }[1] + switch.height <= screen.get().window.decorView.height)
                // Tapping the row, not the switch itself, turns the alert on.
                screen.get().binding.linearLayout.performClick()
                idleUntil("the alert stored") { true }
                assertTrue(screen.get().binding.switchCompat.isChecked)
                // back: Android finishes the screen, which sets its result (Robolectric's back skips the screen's finish)
                screen.get().finish()
                // Passes the screen's result code back to the main screen against the intent that
                // started it, with no data. The options row is then expected to read the alert as
                // on.
                shadowOf(main.get()).receiveResult(intent, shadowOf(screen.get()).resultCode, null)
                // The row is checked by its action text, which must match the "on" string.
                idleUntil("the low balance row reading the alert as on") { options.fifthOption.binding.optionsItemAction.text.toString() == main.get().getString(R.string.lorva_rio_details_options_card_details_3) }
                val row = options.fifthOption.binding.optionsItemSubtitle
                // The subtitle must not be visible showing the text for showing card details.
                assertFalse(row.visibility == View.VISIBLE && row.text.toString() == main.get().getString(R.string.lorva_rio_details_options_card_details_show_card_details))
                // The subtitle's start drawable (index 0 of the relative drawables) must be empty.
                assertEquals(null, row.compoundDrawablesRelative[0])
            }
            // opened again, the screen reads the alert it stored
            Robolectric.buildActivity(LowBalanceNotificationActivity::class.java, intent).setup().use { screen ->
                assertTrue(screen.get().binding.switchCompat.isChecked)
            }
        }
    }

    @Test
    fun aTopUpIsPaidWithThePaymentCardOnFile() {
        signIn().use { main ->
            main.get().cardOptions("3085220012345670").eighthOption.performClick()
            Robolectric.buildActivity(TopUpActivity::class.java, startedScreen(main.get(), TopUpActivity::class.java)).setup().use { topUp ->
                val pay = (topUp.get().binding as TopUpBindingImpl).primaryButton
                // Paying needs both the visible button and amounts loaded in the presenter.
                idleUntil("the amounts and the pay button") { pay.isShown && topUp.get().presenter.topUpAmounts.isNotEmpty() }
                // the first amount, paid with the customer's payment card on file
                pay.performClick()
                idleUntil("the processing screen") { startedScreen(topUp.get(), TopUpProcessingActivity::class.java) != null }
            }
        }
        // The balance is 2450 plus 1000, so the first amount adds 1000 cents, that is $10.00, in
        // the units the scan test shows.
        assertEquals(2450 + 1000, server.data.cards["3085220012345670"]!!.balance)
        // a one-off top-up: the card's auto top-up stays off
        assertEquals(0, server.data.cards["3085220012345670"]!!.autoload)
    }

    @Test
    fun aTopUpIsPaidWithAnotherCardThanTheOneOnFile() {
        signIn().use { main ->
            main.get().cardOptions("3085220012345670").eighthOption.performClick()
            Robolectric.buildActivity(TopUpActivity::class.java, startedScreen(main.get(), TopUpActivity::class.java)).setup().use { topUp ->
                val screen = topUp.get().binding as TopUpBindingImpl
                // The secondary button leads to choosing a payment card other than the one on
                // file.
                idleUntil("the amounts and the other card's button") { screen.secondaryButton.isShown && topUp.get().presenter.topUpAmounts.isNotEmpty() }
                screen.secondaryButton.performClick()
                val options = startedScreen(topUp.get(), BillingDetailsActivity::class.java)!!
                // The billing form's result intent is taken inside `use`, before its controller is
                // closed.
                val chosen = Robolectric.buildActivity(BillingDetailsActivity::class.java, options).setup().use { form ->
                    form.get().submitCard("4111 1111 1111 1111")
                    idleUntil("the card chosen") { form.get().isFinishing }
                    shadowOf(form.get()).resultIntent
                }
                // Returns the chosen card to the top-up screen as an OK result against the intent
                // that opened the billing form.
                shadowOf(topUp.get()).receiveResult(options, Activity.RESULT_OK, chosen)
                // the pay button names the chosen card by its last digits
                idleUntil("the chosen card offered") { screen.primaryButton.isShown && screen.primaryButton.text.contains("111") }
                screen.primaryButton.performClick()
                idleUntil("the processing screen") { startedScreen(topUp.get(), TopUpProcessingActivity::class.java) != null }
            }
        }
        // The same first amount of 1000 is added as when paying with the card on file.
        assertEquals(2450 + 1000, server.data.cards["3085220012345670"]!!.balance)
        // paid once with the other card: the card on file stays
        assertEquals("555555...444", server.data.customer.paymentAccount)
    }

    /** Types a payment card (Alex Rivers, 12/30, 123) into the billing details' card form and submits it. */
    private fun BillingDetailsActivity.submitCard(number: String): CreditCardFormBinding {
        // Expects exactly one CreditCardFragment, and its binding is cast to
        // CreditCardFormBinding.
        val card = supportFragmentManager.fragments.filterIsInstance<CreditCardFragment>().single().binding as CreditCardFormBinding
        card.number.setText(number)
        card.name.setText("Alex Rivers")
        card.expiry.setText("12/30")
        card.cvv.setText("123")
        // Returns the binding, so that after a refusal a caller can retype some fields and submit
        // again, as the auto top-up test does.
        card.submitButton.performClick()
        return card
    }

    @Test
    fun aLostCardIsBlockedAndItsBalanceTransferredToTheNewCard() {
        signIn().use { main ->
            // the work card has auto top-up, so blocking it offers to move its balance
            val options = main.get().cardOptions("3085220044444442")
            // the block row shows, with this card's action, once the card's block status has loaded after its details
            idleUntil("the block option") { options.secondOption.isShown && options.secondOption.hasOnClickListeners() }
            // The second option is the block row, which is waited for above.
            options.secondOption.performClick()
            Robolectric.buildActivity(BlockOrTransferCardActivity::class.java, startedScreen(main.get(), BlockOrTransferCardActivity::class.java)).setup().use { block ->
                val transfer = block.get().findViewById<View>(R.id.secondaryButton)!!
                // The transfer offer shows only once the block screen has loaded, so it is waited
                // for before the tap.
                idleUntil("the transfer offer") { transfer.isShown }
                transfer.performClick()
                Robolectric.buildActivity(TransferFundsSelectCardActivity::class.java, startedScreen(block.get(), TransferFundsSelectCardActivity::class.java)).setup().use { select ->
                    val cards = select.get().binding.recyclerView
                    // childCount counts only the rows laid out so far, which is enough for the one
                    // row looked for.
                    idleUntil("the cards to take the balance") { cards.childCount > 0 }
                    // the cards in use and the new card can take it: the new card is chosen
                    (0 until cards.childCount).map { cards.getChildAt(it) }.single { it.shows("New card") }.performClick()
                    Robolectric.buildActivity(TransferFundsConfirmActivity::class.java, startedScreen(select.get(), TransferFundsConfirmActivity::class.java)).setup().use { confirm ->
                        confirm.get().binding.button.performClick()
                        // the transfer done: its success screen opens
                        confirm.get().next(TransferFundsSuccessActivity::class.java)
                    }
                }
            }
        }
        // After the flow, the lost card's state is "HOTLISTED" and the new card holds 1520.
        assertEquals("HOTLISTED", server.data.cards["3085220044444442"]!!.state)
        assertEquals(1520, server.data.cards["3085220066666668"]!!.balance)
        // the lost card's auto top-up moved with its balance
        assertEquals(2000, server.data.cards["3085220066666668"]!!.autoload)
        // Together with the line above, the 2000 of autoload is expected to leave the blocked card
        // and arrive on the new card.
        assertEquals(0, server.data.cards["3085220044444442"]!!.autoload)
    }

    @Test
    fun anAutoTopUpIsSetUpWithAPaymentCardStoredThroughTheGateway() {
        signIn().use { main ->
            main.get().cardOptions("3085220012345670").firstOption.performClick()
            Robolectric.buildActivity(EnableTopUpActivity::class.java, startedScreen(main.get(), EnableTopUpActivity::class.java)).setup().use { enable ->
                val screen = enable.get().binding as TopUpSelectorBinding
                // The topup2 checkbox exists only once the amounts have been drawn, so its
                // presence marks them as loaded.
                idleUntil("the amounts") { screen.topUpSelector.findViewById<CheckBox>(R.id.topup2) != null }
                // the secondary button changes the payment card on file through the gateway
                screen.secondaryButton.performClick()
                val options = startedScreen(enable.get(), BillingDetailsActivity::class.java)!!
                Robolectric.buildActivity(BillingDetailsActivity::class.java, options).setup().use { form ->
                    // a number failing the check digit is refused by the gateway: the form says so and the card on file stays
                    val card = form.get().submitCard("4111 1111 1111 1112")
                    // The refusal message is looked for anywhere in the form's window by exact
                    // text.
                    val refused = form.get().getString(R.string.error_message_2)
                    idleUntil("the refused card's message") { form.get().window.decorView.shows(refused) }
                    // A refused card leaves the customer's stored payment account unchanged.
                    assertEquals("555555...444", server.data.customer.paymentAccount)
                    // Only the number and the CVV are typed again, and the name and expiry from
                    // the first submit stay in the form.
                    card.number.setText("4111 1111 1111 1111")
                    card.cvv.setText("123")
                    card.submitButton.performClick()
                    idleUntil("the payment card stored") { form.get().isFinishing }
                }
                // Pausing and resuming the screen makes it reload, and that is how it picks up the
                // newly stored card.
                enable.pause().resume()
                // the button names the newly stored card by its last digits
                idleUntil("the stored card offered") { screen.primaryButton.isShown && screen.primaryButton.text == enable.get().getString(R.string.credit_card_pay_button_text, "111") }
                // the second amount ($20), chosen once the screen has reloaded with the stored card
                screen.topUpSelector.findViewById<CheckBox>(R.id.topup2)!!.performClick()
                // Paying opens a confirmation dialog, which the next line accepts.
                screen.primaryButton.performClick()
                (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                idleUntil("the auto top-up set") { enable.get().isFinishing }
            }
        }
        // The $20 amount is stored as 2000, in cents.
        assertEquals(2000, server.data.cards["3085220012345670"]!!.autoload)
    }

    @Test
    fun theWorkCardsAutoTopUpIsChangedToAnotherAmount() {
        signIn().use { main ->
            main.get().cardOptions("3085220044444442").firstOption.performClick()
            Robolectric.buildActivity(EditElmeLinActivity::class.java, startedScreen(main.get(), EditElmeLinActivity::class.java)).setup().use { edit ->
                val amounts = edit.get().binding.amountSelector.binding.amountContainer
                idleUntil("the amounts") { amounts.childCount > 0 }
                // $40 instead of the $20 it tops up by, paid by the payment card on file
                (0 until amounts.childCount).map { amounts.getChildAt(it) as CheckBox }.single { it.text.toString() == "$40" }.performClick()
                edit.get().binding.updateButton.performClick()
                // The edit screen finishing marks the change as saved before the server's record
                // is read.
                idleUntil("the auto top-up changed") { edit.get().isFinishing }
            }
        }
        // The $40 amount is stored as 4000, in cents, replacing the 2000 the work card had.
        assertEquals(4000, server.data.cards["3085220044444442"]!!.autoload)
    }

    companion object {
        /**
         * Runs once before any test in the class, so every signIn and launchMain in the class uses
         * the fake key store.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
