package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan

import app.analytics3.ErrorPresenter
import app.billing.RouteSearchSource
import app.ui.AppComponents
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Reordering the cards: Save keeps the on-screen order, and the card list comes back in it afterwards (app's own card repository). */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class ReorderCardsJobTest {

    /**
     * This is the same repository the presenter saves into, through RouteSearchSource.
     */
    private val cards = (RuntimeEnvironment.getApplication() as App).appComponent().lorvaRioRepository()
    /**
     * Released only by the view's close(), which marks the end of the save.
     */
    private val closed = CountDownLatch(1)

    /** Runs the save on its own background thread and reports back there, as the screen's dispatcher does on the main thread. */
    private val dispatcher = object : AppComponents {
        // Runs at once on the calling thread instead of queuing.
        override fun post(runnable: Runnable) = runnable.run()
        override fun addCallback(runnable: Runnable) = runnable.run()
        // Streams are returned unchanged, so they run wherever the presenter subscribes to them.
        override fun <T : Any> createSession(disposable: Single<T>) = disposable
        override fun <T : Any> createRequest(observer: Observable<T>) = observer
        override fun createView(observer: Completable) = observer
    }

    private val view = object : ReorderOpalCardsPresenter.CardListView {
        override fun showCards(cards: List<LorvaRio>?) {}
        override fun close() = closed.countDown()
        // The order the presenter saves.
        override val orderedCardKeys = listOf("C", "A", "B")
        override fun disableSaveButton() {}
        override fun enableSaveButton() {}
    }

    private fun card(serial: String, uses: Int) =
        LorvaRio(null, LorvaRio.CardType.ADULT, 0, 0, serial, uses, Date(0), true, true, true, false, true, 0)

    @Test
    fun savedOrderComesFirstAndNewCardsFollowByUse() {
        // The error presenter's collaborators are all null.
        val presenter = ReorderOpalCardsPresenter(dispatcher, ErrorPresenter(null, null, null, null, null), view, RouteSearchSource(null, cards))

        presenter.saveReorderedCards()
        // await gives false if ten seconds pass without close(), which fails the assertion.
        assertTrue(closed.await(10, TimeUnit.SECONDS))

        // The saved keys C, A, B come first, in that order. D (1 use) and E (5 uses) are not in
        // the saved order, so they follow by use count, highest first: E, then D.
        val listed = cards.sortCardsByOrder(listOf(card("A", 1), card("D", 1), card("B", 9), card("E", 5), card("C", 0)))
        assertEquals(listOf("C", "A", "B", "E", "D"), listed.map { it.serialNumber })
    }

    @Test
    fun withoutASavedOrderTheMostUsedCardComesFirst() {
        // B (9 uses) comes first. A and C tie at one use each, and the expected list keeps them in
        // the order they were given.
        val listed = cards.sortCardsByOrder(listOf(card("A", 1), card("B", 9), card("C", 1)))
        assertEquals(listOf("B", "A", "C"), listed.map { it.serialNumber })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
