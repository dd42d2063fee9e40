/*
 * Tests CardScanPresenter's read-failure feedback. A proxy records each view call as its method
 * name and arguments, and the resource provider returns "s" plus the resource id. Each failure
 * shows the next of three hints with the same second line and clears the error, and the fourth
 * failure wraps back to the first hint. After ten quiet seconds on the main looper, the
 * DelayedUpdater count is zero and the hints start again. The presenter also turns scanning off,
 * since this device has no NFC.
 */
package app.lorvario.scan

import android.graphics.drawable.Drawable
import android.os.Looper
import app.format.DelayedUpdater
import app.ui.NfcController
import app.ui.ResourceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Proxy
import java.time.Duration

/** Scanning a card: a card that cannot be read gets more detailed help each time, and a quiet spell starts over. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardScanPresenterTest {

    private val calls = mutableListOf<String>()
    /**
     * The handler returns null for every view call, and the list keeps the calls in order.
     */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardScanPresenter.CardScanView::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(prefix = " ") ?: ""); null
    } as CardScanPresenter.CardScanView

    private val strings = object : ResourceProvider {
        // Strings come back as "s" plus the id, so the expected messages name resource ids rather
        // than text.
        override fun getString(resId: Int, vararg formatArgs: Any?) = "s$resId"
        override fun getText(resId: Int): CharSequence = "s$resId"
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
     * The same DelayedUpdater goes into the presenter and is read back by the quiet-spell test.
     */
    private val feedback = DelayedUpdater().apply { countDownCalculator = strings }
    private val presenter = CardScanPresenter(view, null, strings, null, NfcController(RuntimeEnvironment.getApplication()), feedback, null, null, null)

    private fun messages() = calls.filter { it.startsWith("showMessage") }

    @Test
    fun eachFailedReadInARowShowsTheNextHintThenTheyStartOver() {
        repeat(4) { presenter.onError(IOException("Card could not be read")) }

        // The first argument steps through three ids and the fourth failure repeats the first,
        // while the second argument stays the same.
        assertEquals(listOf("showMessage s2131954920, s2131954923", "showMessage s2131954921, s2131954923",
            "showMessage s2131954922, s2131954923", "showMessage s2131954920, s2131954923"), messages())
        assertEquals(4, calls.count { it == "clearError" })
    }

    @Test
    fun tenQuietSecondsAfterAFailureResetTheHintsAndTheScanState() {
        presenter.onError(IOException())
        presenter.onError(IOException())
        // Clearing here leaves only the calls made by the reset.
        calls.clear()

        // Advancing the looper clock by ten seconds fires the reset without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        // No NFC on this device: scanning stays off.
        assertEquals(listOf("setScanEnabled false"), calls)
        assertEquals(0, feedback.count)
        presenter.onError(IOException())
        // Two failures had gone before, yet after the reset the next one shows the first hint
        // again.
        assertEquals("showMessage s2131954920, s2131954923", messages().last())
    }
}
