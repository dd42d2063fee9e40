/*
 * Checks the balance transfer confirmation's presenter without any screen. The view, the resources
 * and the analytics are hand-made fakes that record calls into the three lists. The presenter's
 * other collaborators are passed as null, so these tests depend on bind and the loading setters
 * touching only those three fakes. Each test sets fromCard and toCard, or transferStep, and then
 * compares the recorded calls in order.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds

import android.graphics.drawable.Drawable
import app.contracts.AnalyticsComponent
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.LorvaRio
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.InputStream
import java.lang.reflect.Proxy
import java.util.Date

/** The balance transfer confirmation: what it shows for the two cards and the events a transfer or block reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransferFundsPresenterTest {

    /**
     * Records, in call order, each view call that carries something to show.
     */
    private val shown = mutableListOf<String>()
    /**
     * Records the resource id of each getText call, so a test can see which title text bind
     * picked.
     */
    private val texts = mutableListOf<Int>()
    private val events = mutableListOf<String>()

    private val view = object : TransferFundsPresenter.TransferFundsView {
        override fun showFooter() { shown += "footer" }
        override fun navigateToSuccess(fromCard: LorvaRio, toCard: LorvaRio, transferId: String, amountTransferred: Int, step: Int) {}
        override fun goBack() {}
        override fun setConfirmButtonText() { shown += "button text" }
        override fun showErrorDialog() {}
        override fun showContentLayout() {}
        override fun showInsufficientFunds() {}
        override fun setTitles(title: String, message: String) { shown += "titles $title | $message" }
        override fun setFromCard(drawableId: Int, color: Int, nickname: String) { shown += "from $nickname" }
        override fun showBalances(card: String, avail: String) { shown += "balance $card | $avail" }
        override fun setToCard(drawableId: Int, color: Int, nickname: String) { shown += "to $nickname" }
        override fun setTransferMessages(nickname: String, accessibilityLabel: String) {}
    }

    private val resources = object : ResourceProvider {
        override fun getString(resId: Int, vararg formatArgs: Any?) = "msg"
        // Returns a two-slot format whatever id is asked for, so the expected title is the from
        // part, " to ", then the to part.
        override fun getText(resId: Int): CharSequence { texts += resId; return "%s to %s" }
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
     * Records the name of every method called on the analytics proxy and returns null.
     */
    private val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsComponent::class.java)) { _, method, _ ->
        events += method.name; null
    } as AnalyticsComponent

    private val presenter = TransferFundsPresenter(view, resources, null, null, null, null, null, analytics, null, null, null, null)

    private fun card(nickname: String?, serial: String, balance: Int, pending: Int) =
        LorvaRio(nickname, LorvaRio.CardType.ADULT, balance, pending, serial, 0, Date(0), true, true, true, false, true, 0)

    @Test
    fun theConfirmationShowsWhatTheLostCardCanGive() {
        // The expected "$5.00" matches the balance plus the pending amount in cents: 730 + (-230)
        // = 500.
        presenter.fromCard = card("Lost", "3085220087654321", 730, -230)
        // The null nickname makes the card's serial stand in its place in the title and in the to
        // row.
        presenter.toCard = card(null, "3085220012345670", 2450, 0)

        presenter.bind()

        // In the expected message, the serial is spelled digit by digit, while the title keeps it
        // whole.
        assertEquals(listOf("footer", "button text", "titles Lost to 3085220012345670 | Lost to 3 0 8 5 2 2 0 0 1 2 3 4 5 6 7 0",
            "from Lost", "balance $5.00 | $5.00", "to 3085220012345670"), shown)
        // bind makes exactly one getText call here, and its id differs from the one asked for when
        // the from card holds nothing.
        assertEquals(listOf(2131955469), texts)
    }

    @Test
    fun nothingToTransferTakesTheOtherTitleAndBothCardsMustBeSet() {
        // A zero balance with nothing pending leaves nothing to transfer.
        presenter.fromCard = card("Lost", "3085220087654321", 0, 0)
        presenter.toCard = card("Daily", "3085220012345670", 2450, 0)
        presenter.bind()
        assertEquals(listOf(2131955467), texts)

        // bind is expected to throw IllegalStateException when toCard is unset, rather than show a
        // half-filled screen.
        presenter.toCard = null
        try {
            presenter.bind()
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("To Opal card not set, call onCreate()", e.message)
        }
    }

    @Test
    fun eachStepReportsItsOwnTransferAndBlockEvents() {
        // Five loading calls over three steps give four events: step 3 with a transfer is expected
        // to report nothing.
        presenter.transferStep = 0
        presenter.setTransferLoading(true)
        presenter.setBlockLoading(false)
        presenter.transferStep = 2
        presenter.setTransferLoading(false)
        presenter.setBlockLoading(true)
        presenter.transferStep = 3
        presenter.setTransferLoading(true)

        assertEquals(listOf("logBlockAndTransferSuccessHelp", "logJustBlockedUnsuccessfulHelp",
            "logBlockAndTransferUnsuccessfulCard", "logJustBlockedSuccessCard"), events)
    }
}
