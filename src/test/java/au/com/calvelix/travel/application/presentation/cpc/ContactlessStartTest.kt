package au.com.calvelix.travel.application.presentation.cpc

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.carddetail.AddCardFragment
import app.ixvalix.CardPagerAdapter
import app.ixvalix.CarouselFragment
import app.navigation4.MainTab
import app.reimbursement.ReimbursementBottomSheet
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.common.ixvalix.AddNewCardPlaceholder
import au.com.calvelix.travel.application.presentation.cpc.registration.codeverification.CpcRegistrationCodeVerificationActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.SnswCpcRegistrationEntryPointActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.condition.CpcReimbursementConditionActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.CpcReimbursementPersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason.CpcReimbursementReasonsActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.success.CpcReimbursementSuccessActivity
import au.com.calvelix.travel.application.presentation.home.cardselection.CardSelectionModalActivity
import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.LanteRoUserCheckActivity
import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsSectionView
import au.com.calvelix.travel.application.presentation.more.lantero.LanteRoSigninSplashActivity
import au.com.calvelix.travel.application.presentation.more.lantero.account.LanteRoAccountActivity
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import app.bribemex.BribeMexFragment
import au.com.calvelix.travel.application.presentation.cpc.registration.loginhandling.CustomTabHandlingActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import testsupport.startedIntents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.UpNavigation
import testsupport.idleUntil
import testsupport.next
import testsupport.launchMain
import testsupport.selectTab
import testsupport.signInToTransportConnect
import testsupport.startedScreen
import testsupport.texts

/** A contactless bank card from the start: HOME's add-card tile -> link a contactless bank card. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class, shadows = [UpNavigation::class])
class ContactlessStartTest {
    @get:Rule
    val server = StandInServerRule()

    /** HOME's add-card tile and the card selection's contactless choice. */
    private fun MainActivity.chooseContactless(): MainActivity {
        val home = selectTab(MainTab.HOME)
        var carousel: CarouselFragment? = null
        val cards = { (carousel?.view?.findViewById<ViewPager>(R.id.viewPager)?.adapter as? CardPagerAdapter)?.cards.orEmpty() }
        idleUntil("the add-card tile") {
            carousel = home.childFragmentManager.findFragmentById(R.id.carousel_fragment) as? CarouselFragment
            cards().any { it is AddNewCardPlaceholder }
        }
        carousel!!.requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem = cards().indexOfFirst { it is AddNewCardPlaceholder }
        var tile: AddCardFragment? = null
        idleUntil("the add-card tile") { tile = carousel!!.childFragmentManager.fragments.filterIsInstance<AddCardFragment>().firstOrNull { it.view != null }; tile != null }
        tile!!.requireView().findViewById<View>(R.id.top_separator)!!.performClick()
        val choice = startedScreen(this, CardSelectionModalActivity::class.java)!!
        val modal = Robolectric.buildActivity(CardSelectionModalActivity::class.java, choice).setup().get()
        modal.binding.firstBannerCardView.performClick()
        idleUntil("the choice") { modal.isFinishing }
        shadowOf(this).receiveResult(choice, Activity.RESULT_OK, shadowOf(modal).resultIntent)
        return this
    }

    /** The contactless choice leads through the user check to the card form. */
    private fun MainActivity.cardForm() = chooseContactless().next(LanteRoUserCheckActivity::class.java).next(DraraNixActivity::class.java)

    private fun DraraNixActivity.submit(number: String) {
        binding.nameEdit.setText(number)
        binding.cvvEdit.setText("12/30") // the expiry
        binding.expiryEdit.setText("123") // the security code
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)) // a second tap soon after the first is taken for a repeat
        binding.submitButton.performClick()
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun aCardIsCheckedItsTripsListedAndAReimbursementClaimed() {
        val form = launchMain().get().cardForm()
        form.submit("4111 1111 1111 1112") // fails the Luhn check: the stand-in declines it
        idleUntil("the refusal") { ShadowDialog.getLatestDialog() is AlertDialog }
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(form.getString(R.string.new_card_unable_to_save_description), refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.dismiss()

        form.submit("3782 822463 10005") // an Amex card: 15 digits
        val history = form.next(CpcTransactionsHistoryActivity::class.java)
        val rows = history.findViewById<RecyclerView>(R.id.cpc_transactions_list)!!
        idleUntil("the card's trips") { (rows.adapter?.itemCount ?: 0) > 0 }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        // the stand-in's three trips, each with its options
        val trips = rows.all().filter { it.id == R.id.cpc_transactions_history_complete_trip_overflow }
        assertEquals(3, trips.size)

        trips.first().performClick()
        idleUntil("the trip's sheet") { true }
        val sheet = history.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ReimbursementBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.reimbursement_bottom_sheet_secondary_button)!!.performClick()
        val condition = history.next(CpcReimbursementConditionActivity::class.java)
        condition.findViewById<View>(R.id.cpc_reimbursement_condition_button)!!.performClick()
        val reasons = condition.next(CpcReimbursementReasonsActivity::class.java)
        idleUntil("the reasons from the stand-in") { reasons.binding.radioGroup.all().any { it is RadioButton } }
        reasons.binding.radioGroup.all().filterIsInstance<RadioButton>().first().performClick()
        reasons.binding.agreeCheckBox.performClick()
        reasons.binding.submitButton.performClick()
        val details = reasons.next(CpcReimbursementPersonalDetailsActivity::class.java)
        details.binding.secondInput.setText("Taylor")
        details.binding.thirdInput.setText("sam.taylor@example.org")
        details.binding.fourthInput.setText("0412345678")
        // the first name left empty: nothing is sent and its field says so
        details.binding.submitButton.performClick()
        idleUntil("the check") { true }
        assertEquals(null, startedScreen(details, CpcReimbursementSuccessActivity::class.java))
        assertEquals(details.getString(R.string.id_thisfieldiscompulsory), details.binding.cpcReimbursementContactDetailsInputFirstName.error?.toString())
        details.binding.firstInput.setText("Sam")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        details.binding.submitButton.performClick()
        // the confirmation's title names the claim the stand-in took
        val success = details.next(CpcReimbursementSuccessActivity::class.java)
        assertTrue(success.findViewById<TextView>(R.id.cpc_reimbursement_success_title)!!.text.contains("70001"))
    }

    @Test
    fun aNewCustomerSignsUpFromTheCardsTripsAndConfirmsWithTheMailedCode() {
        val form = launchMain().get().cardForm()
        form.submit("4111 1111 1111 1111")
        val history = form.next(CpcTransactionsHistoryActivity::class.java)
        // the account benefits sheet below the trips offers to set an account up
        history.binding.benefitsSheet.binding.footerButton.performClick()
        val entry = history.next(SnswCpcRegistrationEntryPointActivity::class.java)
        entry.binding.secondButton.performClick()
        val details = entry.next(CpcRegistrationPersonalDetailsActivity::class.java)
        details.binding.emailInput.setText("Robin") // first name
        details.binding.phoneInput.setText("Lee") // last name
        details.binding.nameInput.setText("robin.lee.example.org") // e-mail, without its "@"
        details.binding.addressInput.setText("Robin-2026x") // password
        // the terms not accepted either: nothing is sent, and the e-mail and the terms say why
        details.binding.submitButton.performClick()
        idleUntil("the check") { true }
        assertEquals(null, startedScreen(details, CpcRegistrationCodeVerificationActivity::class.java))
        assertEquals(details.getString(R.string.id_pleaseenteravalidemailaddress), details.binding.nameLayout.error?.toString())
        assertEquals(View.VISIBLE, details.binding.subtitleText.visibility)
        details.binding.nameInput.setText("robin.lee@example.org")
        details.binding.firstCheckBox.performClick() // the terms accepted
        // the terms and the news texts are read out as they are shown
        assertTrue(details.binding.titleText.contentDescription.startsWith(details.binding.titleText.text))
        assertTrue(details.binding.errorText.contentDescription.startsWith(details.binding.errorText.text))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        details.binding.submitButton.performClick()
        val code = details.next(CpcRegistrationCodeVerificationActivity::class.java)
        code.formBinding.inputEdit.setText(server.data.mail["robin.lee@example.org"])
        idleUntil("the confirmation") { code.isFinishing }
        // confirmed, the registration goes back up to the card's trips
        assertEquals(CpcTransactionsHistoryActivity::class.java.name, UpNavigation.last!!.component!!.className)
        // the new customer signs in with the e-mail and password given: MORE marks Transport Connect signed in
        signInToTransportConnect("robin.lee@example.org", "Robin-2026x")
        val banner = launchMain().get().selectTab(MainTab.MORE).requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.secondBannerCard
        idleUntil("the signed-in mark") { banner.binding.extraLabel.visibility == View.VISIBLE }
    }

    @Test
    fun theSignedUpCustomersAccountOpensFromMore() {
        aNewCustomerSignsUpFromTheCardsTripsAndConfirmsWithTheMailedCode()
        val main = launchMain().get()
        main.selectTab(MainTab.MORE).requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.secondBannerCard.performClick()
        // the user check finds their account and opens it (not the sign-in splash)
        val check = main.next(LanteRoUserCheckActivity::class.java)
        idleUntil("their account") { startedScreen(check, LanteRoAccountActivity::class.java) != null }
    }

    @Test
    fun aCardTheSignedUpCustomerAddsIsLinkedAndBearsItsBrandOnTheActivityTab() {
        aNewCustomerSignsUpFromTheCardsTripsAndConfirmsWithTheMailedCode()
        val form = launchMain().get().cardForm()
        form.submit("2223 0031 2208 1111") // a Mastercard of the 2-series, ending as the Visa checked at sign-up does
        idleUntil("the card linked") { form.isFinishing }
        // the ACTIVITY tab's tile of the linked card bears the Mastercard mark: the Visa stays unlinked
        val tab = launchMain().get().selectTab(MainTab.ACTIVITY).requireView()
        idleUntil("the linked card's tile") { tab.all().any { it is TextView && it.text.endsWith("ending 1111") } }
        assertTrue(tab.all().any { it is ImageView && it.isShown && it.drawable != null && shadowOf(it.drawable).createdFromResId == R.drawable.ic_card_issuer_mastercard })
    }

    @Test
    fun theNewCustomersFirstLinkedCardStopsTheActivityTabLoadingAndItsEmptyTripsSaySo() {
        aNewCustomerSignsUpFromTheCardsTripsAndConfirmsWithTheMailedCode()
        val main = launchMain().get()
        main.selectTab(MainTab.ACTIVITY) // no cards yet
        val form = main.cardForm()
        form.submit("2223 0031 2200 3222")
        idleUntil("the card linked") { form.isFinishing }
        val activity = main.selectTab(MainTab.ACTIVITY)
        val tab = activity.requireView()
        // the carousel holds the add-card tile and the card: the tab stops loading
        idleUntil("the loading stopped") { tab.findViewById<View>(R.id.card_transactions_progress_bar_2)?.visibility == View.GONE }
        // swiped to the card, its trips list (none yet for a new customer) says there are none
        val pager = tab.findViewById<ViewPager>(R.id.viewPager)!!
        pager.currentItem = (pager.adapter as CardPagerAdapter).cards.indexOfFirst { it !is AddNewCardPlaceholder }
        val empty = { tab.findViewById<TextView>(R.id.txt_no_activities) }
        idleUntil("the empty trips list") { empty()?.isShown == true && empty()!!.text.isNotBlank() }
    }

    @Test
    fun aPresentedCardIsListedForTheServiceNswCustomerToLink() {
        launchMain().get().cardForm().apply { submit("4111 1111 1111 1111") }.next(CpcTransactionsHistoryActivity::class.java)
        // the customer signs in with the government services account: MORE -> Accounts -> user check -> splash -> the hosted page
        val more = launchMain().get()
        more.selectTab(MainTab.MORE).requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.secondBannerCard.performClick()
        val splash = more.next(LanteRoUserCheckActivity::class.java).next(LanteRoSigninSplashActivity::class.java)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser") // the device has a browser
        shadowOf(splash.packageManager).addActivityIfNotPresent(browser)
        shadowOf(splash.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        splash.binding.secondButton.performClick()
        idleUntil("the government services sign-in sheet") { splash.supportFragmentManager.findFragmentByTag("SnswBribeMexFragment") != null }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (splash.supportFragmentManager.findFragmentByTag("SnswBribeMexFragment") as BribeMexFragment).binding!!.primaryButton.performClick()
        var tab: Intent? = null
        idleUntil("the hosted sign-in page") { startedIntents(splash).lastOrNull { it.component?.className?.endsWith("CustomTabsManagerActivity") == true }?.also { tab = it } != null }
        // the browser's part: the hosted page signs the person in and redirects to the app
        // (through OkHttp, which takes the TLS provider the app's clients run on here)
        val page = tab!!.extras!!.let { e -> e.keySet().map { e.get(it) } }.filterIsInstance<Intent>().first().data!!.toString()
        val redirect = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        Robolectric.buildActivity(CustomTabHandlingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).setup()
        idleUntil("signed in") { startedIntents(splash).any { it.component?.className == MainActivity::class.java.name } }

        // signed in, the contactless choice lists the account's cards still to link, the presented one among them
        val cards = launchMain().get().chooseContactless().next(CpcExistingCardsActivity::class.java)
        idleUntil("the account's cards") { cards.binding.radioGroup.all().any { it is RadioButton } }
        val error = cards.binding.cpcExistingCardsErrorText
        // linking with no card chosen asks for one
        cards.binding.cpcExistingCardsBtn.performClick()
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(cards.getString(R.string.existing_cards_none_chosen), error.text.toString())
        // the presented card chosen and linked: the stand-in enrols it and the app returns to the start with its message
        val presented = cards.binding.radioGroup.all().filterIsInstance<RadioButton>().first { it.text.contains("1111") }
        // its row shows the number once, as written: the spaced-out form is only read out
        assertEquals(cards.getString(R.string.card_number_formatter_text, "1111"), presented.text.toString())
        presented.performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        cards.binding.cpcExistingCardsBtn.performClick()
        idleUntil("the card linked") { startedIntents(cards).any { it.component?.className == MainActivity::class.java.name && it.hasExtra("EXTRA_SUCCESS_MESSAGE_TITLE") } }
    }

    @Test
    fun theConnectedCustomersContactlessTripsAreListedOnTheActivityTab() {
        signInToTransportConnect(server.data.customer.email, server.data.customer.password)
        val tab = launchMain().get().selectTab(MainTab.ACTIVITY).requireView()
        val rows = { tab.findViewById<RecyclerView>(R.id.cpc_transactions_list) }
        idleUntil("the contactless card's trips") { (rows()?.adapter?.itemCount ?: 0) > 0 }
        // the carousel's tile names the customer's contactless card
        assertTrue(tab.all().any { it is TextView && it.text == "Card ending 1111" })
        rows()!!.measure(0, 0); rows()!!.layout(0, 0, 1080, 4000)
        // the stand-in's three contactless trips, each with its options and its own fare
        assertEquals(3, rows()!!.all().count { it.id == R.id.transactions_history_more_button })
        assertEquals(setOf("$4.80", "$3.20", "$6.50"), rows()!!.all().filter { it.id == R.id.transactions_history_fare_view_2 }.map { (it as TextView).text.toString() }.toSet())
        // each day's heading shows once, and the trips under it come newest first
        val shown = texts(rows()!!)
        val days = shown.filter { it.matches(Regex("[A-Z][a-z]+day \\d+ [A-Z][a-z]+ \\d{4}")) }
        assertEquals(days.distinct(), days)
        assertEquals(listOf("Harbourside Central Station to Kellerton Station", "Riverbend Wharf to Northpoint Wharf", "Market Square, Stand B to Riverbend Wharf"), shown.filter { " to " in it })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
