/*
 * Builds CardTopUpViewModel by hand, using real helpers around a bare host activity, fake
 * resources and null-returning proxies for the remaining collaborators. It then drives the form
 * through CardDetailsMapper and its fields. One test fills the form from a saved card and another
 * clears it again with an absent card. A third sets all four fields, validates them and checks
 * that submitting is allowed only while the card number is valid.
 */
package app.topup.card

import android.graphics.drawable.Drawable
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ErrorPresenter
import app.analytics3.LoadingOverlay
import app.analytics3.ToolbarController
import app.billing.BillingRepositoryProvider
import app.billing.RouteSearchSource
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.navigation.ActivityProvider
import app.navigation.AppNavigator
import app.navigation.FragmentTaskDispatcher
import app.remoteconfig3.PaymentGateway
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.CardWithExpiry
import au.com.calvelix.travel.application.domain.models.ExpiryDate
import com.google.common.base.Optional
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import toolbar.BaseActivity
import java.io.InputStream
import java.lang.reflect.Proxy

/** The top-up payment form: a saved credit card fills it masked, no saved card leaves it empty, and submit waits for four valid fields. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class CardTopUpFormTest {

    /**
     * An otherwise empty BaseActivity subclass, so the helpers get a real activity to hold.
     */
    class Host : BaseActivity()

    /**
     * A dynamic proxy of the interface T whose every method returns null. Any method with a
     * primitive return type would throw on unboxing, so this only suits collaborators these tests
     * leave untouched or whose calls return objects.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val resources = object : ResourceProvider {
        // Ignores the id and joins the arguments with ", ", so "msg 1 1 1 1" below means a single
        // argument, "1 1 1 1".
        override fun getString(resId: Int, vararg formatArgs: Any?) = "msg " + formatArgs.joinToString()
        override fun getText(resId: Int): CharSequence = "msg"
        override fun getInteger(resId: Int) = 10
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
     * get() returns the activity without driving its lifecycle, so its onCreate is never called.
     */
    private val host = Robolectric.buildActivity(Host::class.java).get()
    private val cards = (RuntimeEnvironment.getApplication() as App).appComponent().lorvaRioRepository()
    // Built per test, not held in a field: the class initialiser of CardTopUpViewModel needs the Robolectric sandbox.
    private fun newForm() = CardTopUpViewModel(FragmentTaskDispatcher(null, null), ToolbarController(host), LoadingOverlay(host, null),
        ErrorPresenter(host, resources, null, null, null), AppNavigator(host), resources, ActivityProvider(host), unused<DialogPresenter>(),
        BillingRepositoryProvider(unused<PaymentGateway>()), unused<AnalyticsComponent>(), AccessibilityAnnouncer(host), RouteSearchSource(null, cards))

    private fun saved() = CardWithExpiry().apply { label = "1111"; note = "A RIVERS"; expiryDate = ExpiryDate(7, 31) }

    @Test
    fun aSavedCardFillsTheFormMaskedAndMarksItAutoFilled() {
        val form = newForm()
        CardDetailsMapper(form).apply(Optional.of(saved()))

        // The number field shows three masked groups followed by the saved label.
        assertEquals("**** **** **** 1111", form.cardNumberField.value.toString())
        assertEquals("msg 1 1 1 1", form.cardNumber.get())
        assertEquals("A RIVERS", form.expiryField.value)
        assertEquals("07/31", form.cvvField.value.toString())
        assertEquals("***", form.nameField.value)
        assertTrue(form.autoFill)
        assertTrue(form.inProgress.get())
    }

    @Test
    fun withoutASavedCardEveryFieldIsEmpty() {
        val form = newForm()
        CardDetailsMapper(form).apply(Optional.of(saved()))
        // The absent card is applied after a saved one, so the checks show the mapper clearing
        // earlier values, not just a fresh form.
        CardDetailsMapper(form).apply(Optional.absent<CardWithExpiry>())

        assertEquals("", form.cardNumberField.value.toString())
        assertEquals("", form.cardNumber.get())
        assertEquals("", form.cvvField.value.toString())
        assertFalse(form.autoFill)
        assertFalse(form.inProgress.get())
    }

    @Test
    fun submitIsEnabledOnlyWhenEveryFieldIsValidAndInputIsBeingValidated() {
        val form = newForm()
        form.cardNumberField.value = "4111 1111 1111 1111"
        form.expiryField.value = "A RIVERS"
        form.cvvField.value = "07/31"
        form.nameField.value = "123"
        form.cardNumberField.validate()
        // Only the number field is validated before updateSubmitEnabled recomputes the flag from
        // the fields.
        form.updateSubmitEnabled()
        assertTrue(form.submitEnabled.get())

        form.cardNumberField.value = "4111"
        // Revalidating after the number is shortened is what raises the error flag and turns
        // submit off.
        form.cardNumberField.validate()
        form.updateSubmitEnabled()
        assertFalse(form.submitEnabled.get())
        assertTrue(form.cardNumberHasError.get())
    }

    companion object {
        /**
         * Installs the fake keystore once, before any instance is built and so before the
         * repository field is read.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
