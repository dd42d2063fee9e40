/*
 * Drives the presenter for the manual concession-card form, using recorder proxies for the view,
 * analytics and toolbar, real helpers built on a Robolectric BaseActivity, a stub
 * ResourceProvider, and a tree of three issuers. Issuers that have a category are grouped under
 * that category, and an issuer without one is listed under its own name. Choosing FIRST_ISSUER
 * then decides whether a second issuer list is shown and whether it is required. Fields must be
 * bound with bindField before setFieldValue, and submit reports a missing field through
 * showErrorResource with the id that field was bound with.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import android.graphics.drawable.Drawable
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.billing.RouteSearchSource
import app.callbacks.lorvario.LorvaRioField
import app.contracts.AnalyticsComponent
import app.contracts.ToolbarController
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.ui.ResourceProvider
import app.validation.Validator
import au.com.calvelix.travel.application.domain.models.EntitlementIssuer
import au.com.calvelix.travel.application.domain.models.EntitlementIssuerTree
import au.com.calvelix.travel.application.domain.models.EntitlementType
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toolbar.BaseActivity
import java.io.InputStream
import java.lang.reflect.Proxy

/** Adding a concession card by hand: the issuer lists the form offers and which field it points at when something is missing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LorvaRioFormPresenterTest {

    /**
     * A concrete subclass lets Robolectric build a BaseActivity for the navigator, dispatcher,
     * overlay, announcer and error presenter constructors.
     */
    class Host : BaseActivity()

    private val calls = mutableListOf<String>()

    /**
     * The reified T lets one helper proxy any interface. All recorders append to the same calls
     * list, so the order of calls across the view, analytics and toolbar is kept.
     */
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(prefix = " ") ?: ""); null
    } as T

    /**
     * Every string lookup returns "msg", so the assertions never depend on real resource text.
     */
    private val resources = object : ResourceProvider {
        override fun getString(resId: Int, vararg formatArgs: Any?) = "msg"
        override fun getText(resId: Int): CharSequence = "msg"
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

    /**
     * Two issuers share the category "University" and the seniors issuer has no category, which
     * yields the categories University and Seniors Card with University listed only once.
     */
    private val issuers = EntitlementIssuerTree(EntitlementType.CONCESSION, listOf(
        EntitlementIssuer(issuerCode = "U1", issuerName = "Harbour University", issuerCategory = "University"),
        EntitlementIssuer(issuerCode = "S1", issuerName = "Seniors Card"),
        EntitlementIssuer(issuerCode = "U2", issuerName = "Western Institute", issuerCategory = "University")))

    private val host = Robolectric.buildActivity(Host::class.java).get()
    private val presenter = LorvaRioFormPresenter(recorder(), RouteSearchSource(null, null), ActivityTaskDispatcher(host, Runnable::run),
        resources, AppNavigator(host), recorder<AnalyticsComponent>(), LoadingOverlay(host, null), AccessibilityAnnouncer(host),
        recorder<ToolbarController>(), ErrorPresenter(host, resources, null, null, null), issuers,
        LorvaRioInput("3085220055555553", "5555", null), false)

    /**
     * Errors passed to this listener are dropped; the tests read errors from the view's
     * showErrorResource calls instead.
     */
    private val errors = object : Validator.ErrorListener {
        override fun showError(error: CharSequence) {}
        override fun clearError() {}
    }

    private fun bindAll() {
        // Each field is bound to id 100 plus its ordinal, so a test can work out which id an error
        // should name, for example 100 + SECOND_ISSUER.ordinal.
        LorvaRioField.values().forEachIndexed { i, field -> presenter.bindField(field, 100 + i, errors) }
    }

    @Test
    fun categoriesComeFirstAndOnlyACategoryWithSeveralIssuersAsksForTheIssuer() {
        presenter.onStart()
        // Each list begins with an empty entry. Before any category is chosen, the names list
        // holds nothing at all.
        assertTrue(calls.contains("showIssuerCategories [, University, Seniors Card]"))
        assertTrue(calls.contains("showIssuerNames []"))

        bindAll()
        calls.clear()
        presenter.setFieldValue(LorvaRioField.FIRST_ISSUER, "University")
        // University has two issuers, so their names are shown, the spinner is enabled, and the
        // second issuer becomes required.
        assertEquals(listOf("showIssuerNames [, Harbour University, Western Institute]", "enableIssuerSpinner"), calls)
        assertTrue(presenter.secondIssuerField!!.required)

        calls.clear()
        presenter.setFieldValue(LorvaRioField.FIRST_ISSUER, "Seniors Card")
        // Seniors Card is its own single issuer, so the list is hidden and the second issuer stops
        // being required.
        assertEquals(listOf("hideIssuerList"), calls)
        assertEquals(false, presenter.secondIssuerField!!.required)
    }

    @Test
    fun submittingWithoutTheIssuerPointsAtTheIssuerField() {
        bindAll()
        presenter.setFieldValue(LorvaRioField.FIRST_ISSUER, "University")
        // Every other field is filled, so the second issuer is the only value missing when submit
        // runs.
        presenter.setFieldValue(LorvaRioField.CARD_NUMBER, "3085220055555553")
        presenter.setFieldValue(LorvaRioField.FIRST_NAME, "Alex")
        presenter.setFieldValue(LorvaRioField.LAST_NAME, "Rivers")
        presenter.setFieldValue(LorvaRioField.DATE_OF_BIRTH, "1990-05-17")
        calls.clear()

        presenter.submit()

        val secondIssuerId = 100 + LorvaRioField.SECOND_ISSUER.ordinal
        assertEquals("showErrorResource $secondIssuerId", calls.last())
        // Because no setTitle was recorded, submit stopped at the error and did not change the
        // toolbar title.
        assertTrue(calls.none { it.startsWith("setTitle") })
    }
}
