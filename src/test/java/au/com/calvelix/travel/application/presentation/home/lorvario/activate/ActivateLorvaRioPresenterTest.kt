/*
 * Exercises the card-activation presenter under Robolectric, with a view built from a dynamic
 * proxy that records every call into one list that the assertions compare in order. Each test puts
 * a parcelable into a Bundle under "EXTRA_CARD" and passes it to onCreate, then drives onViewReady
 * or submit. The tests check how the card number is grouped for a stored card and for a scan, that
 * any other parcelable is refused, and that a code of the wrong length stops at disableSubmit.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.activate

import android.os.Bundle
import app.validation.FakeResources
import app.validation.FixedLengthField
import app.validation.LastError
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.TripKey
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.Date

/** Activating a card: which card number the screen shows, and that a wrong-length code is never sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivateLorvaRioPresenterTest {

    private val calls = mutableListOf<String>()
    /**
     * Each call is stored as the method name, then one space, then its arguments joined with ", ",
     * for example "showCardName 3085 2200 5555 5553"; a call with no arguments is stored as the
     * bare name.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivateLorvaRioPresenter.ActivateView::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(prefix = " ") ?: ""); null
    } as ActivateLorvaRioPresenter.ActivateView

    // Only the view and the strings are reached before a request is sent.
    private val presenter = ActivateLorvaRioPresenter(FakeResources(integer = 4), view, null, null, null, null, null, null, null)

    /**
     * Only the serial varies between cards; every other constructor argument is fixed.
     */
    private fun card(serial: String) =
        LorvaRio(null, LorvaRio.CardType.ADULT, 0, 0, serial, 0, Date(0), false, true, true, false, false, 0)

    @Test
    fun theScreenShowsTheNumberOfTheCardOrOfTheScanItWasOpenedWith() {
        presenter.onCreate(Bundle().apply { putParcelable("EXTRA_CARD", card("3085220055555553")) })
        presenter.onViewReady()

        // This second presenter writes into the same calls list as the first, so the expected list
        // holds both presenters' calls in the order they ran.
        val scanned = ActivateLorvaRioPresenter(FakeResources(), view, null, null, null, null, null, null, null)
        scanned.onCreate(Bundle().apply {
            putParcelable("EXTRA_CARD", ParcelableLorvaRioScan(TripKey(500, "3085220012345670", null, true, false, 1, Date(0))))
        })
        scanned.onViewReady()

        // The 16-digit serial is shown in four groups of four: 3085220055555553 becomes 3085 2200
        // 5555 5553, and the scan's TripKey serial is grouped the same way.
        assertEquals(listOf("showCardName 3085 2200 5555 5553", "showCardName 3085 2200 1234 5670"), calls)
    }

    @Test(expected = IllegalStateException::class)
    fun anythingElseThanACardOrAScanIsRefused() {
        // A Bundle is parcelable but is neither a LorvaRio nor a ParcelableLorvaRioScan, so
        // onCreate is expected to throw.
        presenter.onCreate(Bundle().apply { putParcelable("EXTRA_CARD", Bundle()) })
    }

    @Test
    fun aCodeOfTheWrongLengthOnlyDisablesSubmit() {
        presenter.onCreate(Bundle().apply { putParcelable("EXTRA_CARD", card("3085220055555553")) })
        // The field must be set as cardLookup and also added to presenter.validator before submit,
        // so that validation sees the entered value.
        val code = FixedLengthField(LastError(), presenter.stringProvider)
        presenter.cardLookup = code
        presenter.validator.addValidator(code)

        code.value = "123"
        presenter.submit()

        // submit records only disableSubmit, and disposable stays null, so no request was
        // subscribed.
        assertEquals(listOf("disableSubmit"), calls)
        assertNull(presenter.disposable)
    }
}
