package app.tasks

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/**
 * After a balance transfer BalanceTransferTask marks both cards (FROM / TO) with the request time; the
 * card list shows the transfer as pending from those marks for a day. The app's own card repository.
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class BalanceTransferJobTest {

    private val cards = (RuntimeEnvironment.getApplication() as App).appComponent().lorvaRioRepository()
    private val now = System.currentTimeMillis()

    @Test
    fun bothCardsShowThePendingTransferForADay() {
        cards.saveCardBalance("3085220087654321", now, Direction.FROM)
        cards.saveCardBalance("3085220012345670", now, Direction.TO)

        assertEquals(Direction.FROM, cards.getCardBalance("3085220087654321"))
        assertEquals(Direction.TO, cards.getCardBalance("3085220012345670"))
        assertEquals(Direction.NONE, cards.getCardBalance("3085220055555553"))
    }

    @Test
    fun marksOlderThanADayAreClearedAndOutgoingWinsOverIncoming() {
        val old = now - LorvaRioRepository.oneDayMillis - 60_000
        cards.saveCardBalance("3085220012345670", old, Direction.TO)
        assertEquals(Direction.NONE, cards.getCardBalance("3085220012345670"))
        // once cleared it stays cleared
        assertEquals(Direction.NONE, cards.getCardBalance("3085220012345670"))

        cards.saveCardBalance("3085220012345670", now, Direction.TO)
        cards.saveCardBalance("3085220012345670", now, Direction.FROM)
        assertEquals(Direction.FROM, cards.getCardBalance("3085220012345670"))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
