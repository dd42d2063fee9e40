/*
 * Starts the trips screen with chosen extras and reads back two things: the list mode in the list
 * fragment's arguments and the state of the benefits sheet's bottom-sheet behaviour. Given only
 * the last four digits "4321", the list is Unregistered("4321") and the sheet is not hidden. Given
 * only the signed-in flag, the list is Registered and the sheet is hidden.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

import android.content.Intent
import android.os.Looper
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** The contactless card's trips screen opens with its trip list, for a card on its own and for a signed-in account. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class CpcTransactionsHistoryActivityTest {
    @get:Rule
    val server = StandInServerRule()

    private fun open(vararg extras: Pair<String, Any>): CpcTransactionsHistoryActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CpcTransactionsHistoryActivity::class.java)
        // Boolean values go in as boolean extras, and every other value is cast to String, so
        // passing any other type throws a ClassCastException.
        extras.forEach { (key, value) ->
            if (value is Boolean) intent.putExtra(key, value) else intent.putExtra(key, value as String)
        }
        return Robolectric.buildActivity(CpcTransactionsHistoryActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Finds the list fragment in the content frame and its parcelable config under
     * "EXTRA_CONFIG_KEY"; the cast or the !! fails the test if either is missing.
     */
    private fun CpcTransactionsHistoryActivity.listMode() =
        (supportFragmentManager.findFragmentById(binding.contentFrame.id) as CpcTransactionListFragment)
            .requireArguments().getParcelable<CpcTransactionListConfig>("EXTRA_CONFIG_KEY")!!.mode

    /**
     * The sheet's behaviour is reached through its CoordinatorLayout layout params; the cast fails
     * unless it is a BottomSheetBehavior.
     */
    private fun CpcTransactionsHistoryActivity.sheetState() =
        (binding.benefitsSheet.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)
            .behavior.let { it as BottomSheetBehavior<*> }.state

    @Test
    fun aCardOnItsOwnShowsItsTripsAndOffersTheAccountBenefits() {
        val activity = open(CpcTransactionsHistoryActivity.EXTRA_LAST_FOUR_DIGITS to "4321")

        assertEquals(CpcTransactionListConfig.TransactionListMode.Unregistered("4321"), activity.listMode())
        // Any state other than hidden passes, whether collapsed or expanded.
        assertNotEquals(BottomSheetBehavior.STATE_HIDDEN, activity.sheetState())
    }

    @Test
    fun aSignedInAccountShowsItsRegisteredTripsWithoutTheBenefitsSheet() {
        val activity = open(CpcTransactionsHistoryActivity.EXTRA_IS_OPAL_CONNECT_USER_SIGNED_IN to true)

        assertEquals(CpcTransactionListConfig.TransactionListMode.Registered, activity.listMode())
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.sheetState())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
