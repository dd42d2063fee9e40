/*
 * Calls CardListPresenter.updateCardState to hide and then show a card, and checks both the
 * presenter's switches and the flags stored in the app's own card repository. The same repository
 * reaches the presenter through RouteSearchSource, so every presenter call can be checked in
 * storage straight after.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement

import app.billing.RouteSearchSource
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import java.util.Date

/** Hiding and showing cards on the card settings screen, with the app's own card repository. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class HideShowCardJobTest {

    private val cards = (RuntimeEnvironment.getApplication() as App).appComponent().lorvaRioRepository()

    /**
     * Only the serial differs between test cards.
     */
    private fun card(serial: String) =
        LorvaRio(null, LorvaRio.CardType.ADULT, 0, 0, serial, 0, Date(0), true, true, true, false, true, 0)

    private val daily = card("3085220012345670")
    private val spare = card("3085220055555553")

    @Test
    fun aHiddenCardLosesItsSwitchAndItsLowBalanceAlertUntilShownAgain() {
        // The next assertion shows that storing the card with a final true turns on its
        // low-balance alert.
        cards.updateCard(daily.serialNumber, "adult", true)
        assertTrue(cards.isLowBalanceEnabled(daily.serialNumber))
        // The null collaborators are not reached on the updateCardState path exercised here.
        val presenter = CardListPresenter(null, RouteSearchSource(null, cards), null, null)
        // The switches follow this order: daily's is first, spare's is second.
        presenter.cards = listOf(daily, spare)

        presenter.updateCardState(daily, false)

        // Only daily's switch turns off; spare's stays on.
        assertEquals(listOf(false, true), presenter.toggles)
        assertTrue(cards.isCardValid(daily.serialNumber))
        // Hiding the card also turns off its low-balance alert.
        assertFalse(cards.isLowBalanceEnabled(daily.serialNumber))

        presenter.updateCardState(daily, true)

        // Showing the card turns its switch back on.
        assertEquals(listOf(true, true), presenter.toggles)
        assertFalse(cards.isCardValid(daily.serialNumber))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
