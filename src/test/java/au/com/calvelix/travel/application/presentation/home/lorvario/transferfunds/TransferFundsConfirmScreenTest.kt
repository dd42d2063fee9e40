package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds

import android.content.Intent
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import java.util.Date

/**
 * The balance transfer confirmation, opened the way the card picker opens it (TransferFundsSelectCardActivity.showTransfer).
 * (Driven up to onPostCreate: on resume the root check finishes every screen on a host where `which su` finds a binary.)
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class TransferFundsConfirmScreenTest {

    private fun card(nickname: String, serial: String, balance: Int, pending: Int) =
        LorvaRio(nickname, LorvaRio.CardType.ADULT, balance, pending, serial, 0, Date(0), true, true, true, false, true, 0)

    @Test
    fun theScreenShowsTheAmountTheLostCardCanGiveAndBothCards() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TransferFundsConfirmActivity::class.java)
            .putExtra("EXTRA_FROM_OPAL_CARD", card("Lost", "3085220087654321", 730, -230))
            .putExtra("EXTRA_TO_OPAL_CARD", card("Daily", "3085220012345670", 2450, 0))
            .putExtra("EXTRA_FLOW", 1)
        Robolectric.buildActivity(TransferFundsConfirmActivity::class.java, intent).create().start().postCreate(null).use { controller ->
            val screen = controller.get()
            val shown = screen.binding.valueText.text.toString()
            assertTrue(shown, shown.contains("$5.00"))
            // The lost card heads the summary; the transfer message names the card that receives the balance.
            assertTrue(screen.binding.summary.titleText.text.toString().contains("Lost"))
            assertTrue(screen.binding.titleText.text.toString().contains("Daily"))
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
