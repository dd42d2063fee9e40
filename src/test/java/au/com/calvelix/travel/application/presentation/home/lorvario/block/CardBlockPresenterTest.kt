/*
 * Tests the first screen of the lost-card block presenter. Every collaborator interface is
 * replaced by a recorder proxy that feeds one shared call list, and a ResourceProvider answers
 * "text" for every string. open builds a card with a balance of 730 and sets its auto top-up flag
 * from autoLoadCents > 0. It puts the card in a Bundle under "EXTRA_OPAL_CARD" with "EXTRA_FLOW"
 * set to 1, then calls onCreate and initView. The assertions check which view calls follow and in
 * what order.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.block

import android.graphics.drawable.Drawable
import android.os.Bundle
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.ErrorReporter
import app.contracts.ToolbarController
import app.ui.AppComponents
import app.ui.CardView2
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.LorvaRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.InputStream
import java.lang.reflect.Proxy
import java.util.Date

/** Blocking a lost card: what the screen offers for the card it was opened with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardBlockPresenterTest {

    private val calls = mutableListOf<String>()

    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(prefix = " ") ?: ""); null
    } as T

    private val resources = object : ResourceProvider {
        override fun getString(resId: Int, vararg formatArgs: Any?) = "text"
        override fun getText(resId: Int): CharSequence = "text"
        override fun getInteger(resId: Int) = 0
        override fun getDimension(resId: Int) = 0f
        override fun getDrawable(resId: Int): Drawable? = null
        override fun getQuantityString(resId: Int, quantity: Int, vararg formatArgs: Any?) = ""
        override fun getFloatDimension(resId: Int) = 0f
        override fun getStringArray(resId: Int) = emptyArray<String>()
        override fun getScreenWidth() = 0
        override fun openRawResource(resId: Int): InputStream? = null
        override fun getColor(resId: Int) = 0
    }

    private val presenter = CardBlockPresenter(recorder(), resources, recorder<ErrorReporter>(), app.billing.RouteSearchSource(null, null),
        recorder<AppComponents>(), app.analytics3.LoadingOverlay(null, null), recorder<ToolbarController>(), recorder<AnalyticsComponent>(),
        recorder<AccessibilityHelper>(), recorder<CardView2>())

    private fun open(type: LorvaRio.CardType, autoLoadCents: Int) {
        // The balance 730 appears as $7.30, so it is held in cents.
        val card = LorvaRio("Spare card", type, 730, 0, "3085220087654321", 0, Date(0), true, true, true, autoLoadCents > 0, true, autoLoadCents)
        presenter.onCreate(Bundle().apply { putParcelable("EXTRA_OPAL_CARD", card); putInt("EXTRA_FLOW", 1) })
        presenter.initView()
    }

    @Test
    fun aCardWithoutAutoTopUpGoesStraightToTheBlockedMessageWithItsBalance() {
        open(LorvaRio.CardType.CHILD, 0)

        // Exactly two calls are made, details and then the blocked message, with nothing in
        // between for a card without auto top-up.
        assertEquals(2, calls.size)
        // The first argument to assertTrue prints the actual call if it fails. The prefix ends
        // after the balance, so the arguments that follow are not fixed.
        assertTrue(calls[0], calls[0].startsWith("showCardDetails 3085220087654321, Spare card, text, $7.30,"))
        assertEquals("showBlockedMessage $7.30", calls[1])
    }

    @Test
    fun aCardOfUnknownTypeCannotBeBlockedHere() {
        open(LorvaRio.CardType.UNKNOWN, 0)

        // A card of UNKNOWN type ends on the not-eligible message instead of the block flow.
        assertEquals("showNotEligible", calls.last())
    }

    @Test
    fun withoutACardNothingIsShown() {
        // With no Bundle there is no card, and initView then records nothing on any recorder.
        presenter.onCreate(null)
        presenter.initView()

        assertEquals(emptyList<String>(), calls)
    }
}
