package testsupport

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.launcher.TabPagerAdapter
import app.navigation4.MainTab
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity
import au.com.calvelix.travel.application.presentation.more.accounts.MoreAccountsSectionView
import au.com.calvelix.travel.application.presentation.more.lantero.LanteRoSigninSplashActivity
import au.com.calvelix.travel.application.presentation.more.lantero.signin.LanteRoSignInActivity
import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.LanteRoUserCheckActivity
import au.com.calvelix.travel.application.presentation.more.opal.splash.OpalAccountSignInSplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** MainActivity from the launcher intent, on a device that has been up a while (the tabs ignore taps within 400 ms of boot). */
fun launchMain(intent: Intent? = null): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    return Robolectric.buildActivity(MainActivity::class.java, intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
}

/** Selects a bottom navigation tab as a tap does, and returns the tab's page. */
fun MainActivity.selectTab(tab: MainTab): androidx.fragment.app.Fragment {
    activityMainBinding.bottomNavigation.selectedItemId = tab.itemId
    val pages = activityMainBinding.viewPager.adapter as TabPagerAdapter
    idleUntil("the ${tab.name} tab") { pages.fragmentsByPosition[pages.tabs.indexOf(tab)]?.view != null }
    return pages.fragmentsByPosition[pages.tabs.indexOf(tab)]!!
}

/**
 * Signs the stand-in's customer (traveller / Travel-2026) in from the start as a user does: MORE tab, the
 * account banner, Sign in, user name and password. Returns the main screen opened afresh, signed in.
 */
fun signIn(): ActivityController<MainActivity> {
    launchMain().use { main ->
        val more = main.get().selectTab(MainTab.MORE).requireView()
        more.findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.firstBannerCard.performClick()
        Robolectric.buildActivity(OpalAccountSignInSplashActivity::class.java, startedScreen(main.get(), OpalAccountSignInSplashActivity::class.java)).setup().use { splash ->
            splash.get().findViewById<android.view.View>(R.id.opal_account_sign_in)!!.performClick()
            var signInIntent: Intent? = null
            idleUntil("the sign-in screen") { startedScreen(splash.get(), SignInActivity::class.java)?.also { signInIntent = it } != null }
            Robolectric.buildActivity(SignInActivity::class.java, signInIntent).setup().use { signIn ->
                val screen = signIn.get().window.decorView
                idleUntil("the sign-in form") { runCatching { screen.composeNode("signin") }.isSuccess }
                screen.typeInto("username", "traveller")
                screen.typeInto("password", "Travel-2026")
                // the keyboard's Done key on the password submits once the form holds both
                screen.composeNode("password").config[SemanticsActions.OnImeAction].action!!()
                idleUntil("sign-in", 30_000) { signIn.get().isFinishing }
            }
        }
    }
    return launchMain()
}

/**
 * Signs a Transport Connect customer in from the start as a user does: MORE tab, the Transport Connect banner,
 * the user check's sign-in splash, Sign in, e-mail and password.
 */
fun signInToTransportConnect(email: String, password: String) {
    launchMain().use { main ->
        main.get().selectTab(MainTab.MORE).requireView().findViewById<MoreAccountsSectionView>(R.id.account_settings_more_section_view)!!.binding.secondBannerCard.performClick()
        val check = Robolectric.buildActivity(LanteRoUserCheckActivity::class.java, startedScreen(main.get(), LanteRoUserCheckActivity::class.java)).setup().get()
        val splash = check.next(LanteRoSigninSplashActivity::class.java)
        splash.binding.firstButton.performClick()
        val signIn = Robolectric.buildActivity(LanteRoSignInActivity::class.java, startedScreen(splash, LanteRoSignInActivity::class.java)).setup().get()
        signIn.binding.lanteRoSignInInputEmail.editText!!.setText(email)
        signIn.binding.lanteRoSignInInputPassword.editText!!.setText(password)
        signIn.binding.lanteRoSignInBtn.performClick()
        idleUntil("the Transport Connect sign-in", 35_000) { signIn.isFinishing }
    }
}

/** The Compose elements in the compositions under this view, read without waiting for Compose to be idle. */
fun View.composeNodes(): List<SemanticsNode> {
    fun roots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest) listOf(view) else emptyList()) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
    return roots(this).flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
}

/** The Compose element tagged [tag] in the compositions under this view. */
fun View.composeNode(tag: String): SemanticsNode = composeNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

private fun SemanticsNode.shows(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

/** Whether a Compose element under this view shows [text]. */
fun View.hasText(text: String) = composeNodes().any { it.shows(text) }

/** Clicks the Compose element showing [text], or the clickable one holding it, as an accessibility service does. */
fun View.clickText(text: String) {
    var node: SemanticsNode? = composeNodes().first { it.shows(text) }
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!()
    idleUntil("clicking $text") { true }
}

/** Types [text] into the Compose text field tagged [tag], as the keyboard does. */
fun View.typeInto(tag: String, text: String) {
    composeNode(tag).config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    idleUntil("typing into $tag") { true }
}
