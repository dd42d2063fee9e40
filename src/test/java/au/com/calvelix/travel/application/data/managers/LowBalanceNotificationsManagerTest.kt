/*
 * Checks LowBalanceNotificationsManager over AppPreferences and Gson on the "test"
 * SharedPreferences file. It covers reminders removed by request code, notification ids kept until
 * refreshed, and a read flag tied to the stored username hash. The last test writes that hash
 * straight into the same file the manager reads.
 */
package au.com.calvelix.travel.application.data.managers

import account.store.AppPreferences
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.format.CryptoUtil
import au.com.calvelix.travel.application.domain.models.BalanceTransferNotification
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LowBalanceNotificationsManagerTest {

    private val store = LowBalanceNotificationsManager(
        AppPreferences(
            ApplicationProvider.getApplicationContext<Context>()
                .getSharedPreferences("test", Context.MODE_PRIVATE),
            Gson(),
            CryptoUtil()
        ),
        Gson()
    )

    /**
     * Every reminder has the same texts, card and time. Only the request code differs, and that is
     * what the tests tell them apart by.
     */
    private fun reminder(requestCode: Int) =
        BalanceTransferNotification("Top up", "Low balance", "Low balance", "3085", "Card", requestCode, 1000L)

    @Test
    fun shownReminderIsClearedByItsRequestCode() {
        store.saveTransfer(reminder(7))
        store.saveTransfer(reminder(8))

        // What the alarm receiver does once reminder 7 is shown.
        store.setTransferCount(7)

        // Reminder 7 is gone and only 8 remains.
        assertEquals(listOf(8), store.getTransfers().map { it.requestCode })
    }

    @Test
    fun notificationIdsAreKeptOnceUntilRefreshed() {
        store.removeTransfer("12")
        // The repeated id adds nothing, so the list holds "12" once.
        store.removeTransfer("12")
        assertEquals(listOf("12"), store.getTransferIds())

        store.refreshTransfers()
        assertTrue(store.getTransferIds().isEmpty())
    }

    @Test
    fun optInIsPerSignedInAccount() {
        val preferences = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("test", Context.MODE_PRIVATE)
        // The same file name in the same context returns the same SharedPreferences, so this raw
        // write is visible through the manager's AppPreferences. commit writes it before the next
        // line runs.
        preferences.edit().putString("KEY_USERNAME_HASH", "ab12").commit()
        assertFalse(store.hasTransfer())

        store.markTransfersRead()
        // Once marked, the flag reads as set for the hash now stored.
        assertTrue(store.hasTransfer())
    }
}
