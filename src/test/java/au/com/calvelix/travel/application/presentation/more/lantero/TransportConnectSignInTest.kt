package au.com.calvelix.travel.application.presentation.more.lantero

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import app.bribemex.BribeMexFragment
import au.com.calvelix.travel.application.presentation.cpc.registration.loginhandling.CustomTabHandlingActivity
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import android.os.Looper
import app.helpfeedback.MoreFragment
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsSectionView
import au.com.calvelix.travel.application.presentation.more.lantero.account.LanteRoAccountActivity
import au.com.calvelix.travel.application.presentation.more.lantero.signin.LanteRoSignInActivity
import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.LanteRoUserCheckActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.core.view.isVisible
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.composeNode
import testsupport.clickText
import testsupport.hasText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import testsupport.startedIntents
import testsupport.startedScreen
import testsupport.launchMain
import testsupport.next
import testsupport.selectTab

/** MORE -> Accounts: a Transport Connect customer signs in through the sign-in service. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class TransportConnectSignInTest {
    @get:Rule
    val server = StandInServerRule()

    /** Stops endless progress animations, so the main looper can run idle. */
    @get:Rule
    val compose = androidx.compose.ui.test.junit4.createEmptyComposeRule()

    /**
     * Set by each openAccounts call and read later to tap the banner again or check its label;
     * reading it before openAccounts throws.
     */
    private lateinit var more: MoreFragment

    /** The launcher opens the app; the MORE tab's Transport Connect banner opens the user check. */
    private fun openAccounts(): Activity {
        val main = launchMain().get()
        more = main.selectTab(MainTab.MORE) as MoreFragment
        // The click only records a started intent, which startedScreen then finds on the main
        // activity.
        more.requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.secondBannerCard.performClick()
        // setup() runs the user check through create, start and resume, so its lookup starts
        // before the test goes on.
        return Robolectric.buildActivity(LanteRoUserCheckActivity::class.java, startedScreen(main, LanteRoUserCheckActivity::class.java)).setup().get()
    }

    @Test
    fun aCustomerSignsInAfterAWrongPassword() {
        val check = openAccounts()
        // the check shows its progress on the screen while it looks the customer up
        assertNotNull(check.findViewById<View>(R.id.progress_bar))
        val splash = check.next(LanteRoSigninSplashActivity::class.java)
        splash.binding.firstButton.performClick()
        val signInIntent = startedScreen(splash, LanteRoSignInActivity::class.java)
        val signIn = Robolectric.buildActivity(LanteRoSignInActivity::class.java, signInIntent).setup().get()

        signIn.binding.lanteRoSignInInputEmail.editText!!.setText(server.data.customer.email)
        signIn.binding.lanteRoSignInInputPassword.editText!!.setText("Travel-2025")
        signIn.binding.lanteRoSignInBtn.performClick()
        // The refusal comes back asynchronously, so the test waits until an AlertDialog is the
        // latest dialog rather than idling once.
        idleUntil("the refusal", 35_000) { ShadowDialog.getLatestDialog() is AlertDialog }
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(signIn.getString(R.string.sign_in_failed_message), refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.dismiss()

        signIn.binding.lanteRoSignInInputPassword.editText!!.setText(server.data.customer.password)
        // Moves the app's clock on, so that the second tap on the sign-in button is not dropped as
        // a repeat of the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        signIn.binding.lanteRoSignInBtn.performClick()
        idleUntil("the signed-in result") { signIn.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
        // Robolectric does not pass a finished activity's result back to its caller, so the test
        // hands RESULT_OK to the splash, then idles so the splash can start MainActivity.
        shadowOf(splash).receiveResult(signInIntent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(startedScreen(splash, MainActivity::class.java))
    }

    @Test
    fun forgotPasswordAsksWithItsMessageAndAnOkButton() {
        val splash = openAccounts().next(LanteRoSigninSplashActivity::class.java)
        splash.binding.firstButton.performClick()
        val signIn = Robolectric.buildActivity(LanteRoSignInActivity::class.java, startedScreen(splash, LanteRoSignInActivity::class.java)).setup().get()
        // Same clock advance, so the forgot-password tap counts.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        signIn.binding.lanteRoSignInForgotPasswordBtn.performClick()
        idleUntil("the reset prompt") { ShadowDialog.getLatestDialog() is AlertDialog }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("We will send you a link to reset your username or password.", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // the button that goes on to the reset is not labelled Cancel
        assertEquals("OK", prompt.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }

    /** Signs the customer in, then opens MORE -> Accounts: the connected account. */
    private fun connectedAccount(): Activity {
        // Runs the full sign-in, so the next user check finds someone signed in and goes on to the
        // account screen instead of the splash.
        aCustomerSignsInAfterAWrongPassword()
        val check = openAccounts()
        val account = check.next(LanteRoAccountActivity::class.java)
        // Lets the account screen's pending main-thread work run before its content is read.
        shadowOf(Looper.getMainLooper()).idle()
        return account
    }

    @Test
    fun theSignedInCustomersAccountOpens() {
        val account = connectedAccount()
        // the account's first row manages it: its details open on the Transport Connect website
        val rows = account.window.decorView.composeNode("LanteRoAccountScreenContent").let { screen ->
            generateSequence(listOf(screen)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
        }.filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.TestTag) == null }.toList()
        assertEquals(3, rows.size)
        // Calls the row's click action directly instead of sending a touch.
        rows[0].config[SemanticsActions.OnClick].action!!()
        compose.waitForIdle()
        // single() fails unless exactly one ACTION_VIEW intent was started.
        val website = startedIntents(account).single { it.action == Intent.ACTION_VIEW }.data!!
        assertEquals("https://portal.example/settings", website.toString())
        // MORE -> Accounts again, left with back before the check ends: the account does not open behind the user
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        more.requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.secondBannerCard.performClick()
        // Runs the lifecycle only up to resume, so back can be pressed while the check is still
        // looking the customer up.
        val left = Robolectric.buildActivity(LanteRoUserCheckActivity::class.java, startedScreen(more.requireActivity(), LanteRoUserCheckActivity::class.java)).create().start().postCreate(null).resume()
        left.get().onBackPressed()
        left.pause().stop().destroy()
        // About three seconds of real time with the looper drained, so a late lookup answer has
        // time to arrive after the screen is destroyed.
        repeat(60) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertNull(startedScreen(left.get(), LanteRoAccountActivity::class.java))
    }

    @Test
    fun theSignedInCustomerSignsOut() {
        val account = connectedAccount()
        // the MORE tab underneath marks the Transport Connect banner while someone is signed in
        val signedInLabel = more.requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.secondBannerCard.binding.extraLabel
        assertTrue(signedInLabel.isVisible)
        account.window.decorView.clickText("Sign out")
        idleUntil("the signed-in mark gone") { !signedInLabel.isVisible }
        // MORE -> Accounts again: the user check finds no one signed in and offers the sign-in
        val check = openAccounts()
        idleUntil("the sign-in splash") { startedScreen(check, LanteRoSigninSplashActivity::class.java) != null }
    }

    @Test
    fun cancellingTheCloseAccountQuestionClosesItAndTheAccountStaysUsable() {
        val account = connectedAccount()
        val screen = account.window.decorView
        val closeAccount = account.getString(R.string.lante_ro_account_account_menu_item_2_2)
        // Recomputed on each call, so it lists only the close-account dialogs that are showing at
        // that moment.
        fun questions() = ShadowDialog.getShownDialogs().filter { it.isShowing && it.window!!.decorView.hasText(account.getString(R.string.account_closure_opal_connect_title)) }
        screen.clickText(closeAccount)
        compose.waitForIdle()
        // Fails if the question is not shown exactly once.
        val asked = questions().single()
        asked.window!!.decorView.clickText(account.getString(R.string.cancel))
        compose.waitForIdle()
        assertFalse("the question is still shown after Cancel", asked.isShowing)
        // the account's rows answer again: Close account asks once more
        screen.clickText(closeAccount)
        compose.waitForIdle()
        // A new dialog instance shows, not the cancelled one shown again.
        assertTrue(questions().single() !== asked)
    }

    @Test
    fun aServiceNswCustomerSignsInThroughTheHostedPage() {
        val check = openAccounts()
        val splash = check.next(LanteRoSigninSplashActivity::class.java)
        // the device has a browser
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Registers an activity that resolves https VIEW intents, so the sign-in finds a browser
        // to open the hosted page in.
        shadowOf(splash.packageManager).addActivityIfNotPresent(browser)
        shadowOf(splash.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        splash.binding.secondButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The bottom sheet that the second button adds under this tag.
        val sheet = splash.supportFragmentManager.findFragmentByTag("SnswBribeMexFragment") as BribeMexFragment
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        sheet.binding!!.primaryButton.performClick()
        var tab: Intent? = null
        // Captures the newest intent aimed at the custom-tabs manager activity; `also` keeps it in
        // `tab` once the wait succeeds.
        idleUntil("the hosted sign-in page") { startedIntents(splash).lastOrNull { it.component?.className?.endsWith("CustomTabsManagerActivity") == true }?.also { tab = it } != null }
        // The page's address travels inside the manager intent as a nested Intent extra; the first
        // extra that is an Intent gives the page's Uri.
        val page = tab!!.extras!!.let { e -> e.keySet().map { e.get(it) } }.filterIsInstance<Intent>().first().data!!
        // the browser's part: the hosted page signs the person in and redirects to the app
        val answer = URL(page.toString()).openConnection() as HttpsURLConnection
        // The redirect is left unfollowed so that its Location header, which points back into the
        // app, can be read.
        answer.instanceFollowRedirects = false
        val redirect = Uri.parse(answer.getHeaderField("Location"))
        assertEquals("opaltravel", redirect.scheme)
        // Delivers the redirect to the app's handler as the browser would, which finishes the
        // sign-in.
        Robolectric.buildActivity(CustomTabHandlingActivity::class.java, Intent(Intent.ACTION_VIEW, redirect)).setup()
        idleUntil("the signed-in main screen") { startedIntents(splash).any { it.component?.className == MainActivity::class.java.name } }
    }

    companion object {
        /**
         * Installs the fake Android key store once, before any test in the class runs.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
