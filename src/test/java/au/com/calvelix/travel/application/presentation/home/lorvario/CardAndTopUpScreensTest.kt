/*
 * Opens each card and top-up screen alone, with the extras its callers put in the intent, and
 * asserts that no screen has finished itself once the main looper is idle. Intents come from the
 * `intent` helper or from a screen's own factory or contract. `opens` loads the class named by the
 * intent's component, drives it through create, start and postCreate, drains the looper, checks
 * isFinishing and then closes the controller. Two shared LorvaRio values serve as the card extras,
 * and the key store is faked once before any test in the class runs.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.cardscreen.BlockCardContract
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.ForgotPasswordDetails
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.domain.models.TripKey
import au.com.calvelix.travel.application.presentation.account.billing.BillingDetailsActivity
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import au.com.calvelix.travel.application.presentation.help.dorvora.DorvoRaActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioEntitlementSelectActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.SecretQuestionActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.ScanResultsActivity
import au.com.calvelix.travel.application.presentation.reward.TravelRewardInfoActivity
import com.google.gson.Gson
import au.com.calvelix.travel.application.presentation.account.cardmanagement.HideShowCardActivity
import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.ReorderOpalCardsActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.scan.ScanWrapperActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.ConfirmTopUpActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.EnableTopUpActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpProcessingActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsSelectCardActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsSuccessActivity
import au.com.calvelix.travel.application.presentation.home.lowbalance.LowBalanceNotificationActivity
import au.com.calvelix.travel.application.presentation.profilebilling.ProfileBillingActivity
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import java.math.BigDecimal
import java.util.Date

/**
 * The card and top-up screens open with the extras their callers send and stay open: each builds its
 * presenter from the app component, binds its layout and runs its presenter's creation. (Driven up to
 * onPostCreate: on resume the root check finishes every screen on a host where `which su` finds a binary.)
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class CardAndTopUpScreensTest {

    /**
     * This is a getter, so each use reads the application of the current Robolectric environment
     * instead of one captured when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is the card handed to screens that take a single card extra. It is built the same way
     * as `lost` and differs in name, card type, serial and some numeric fields.
     */
    private val daily = LorvaRio("Daily", LorvaRio.CardType.ADULT, 2450, 0, "3085220012345670", 3, Date(0), true, true, true, false, true, 0)
    /**
     * This is the card that the block and transfer screens start from, and the transfer moves its
     * funds to `daily`.
     */
    private val lost = LorvaRio("Spare card", LorvaRio.CardType.CHILD, 730, 0, "3085220087654321", 1, Date(0), true, true, true, false, true, 0)

    /**
     * The assertion message is the screen's simple name, so a failure names the screen that
     * finished itself during startup.
     */
    private fun opens(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The lifecycle stops at postCreate and never reaches resume. `use` closes the controller
        // after the check, so each screen is torn down before the next one is built.
        Robolectric.buildActivity(type, intent).create().start().postCreate(null).use {
            // This runs the tasks posted to the main looper during creation, so a screen that
            // finishes itself from a posted task is also caught.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(type.simpleName, it.get().isFinishing)
        }
    }

    /**
     * The default extras block adds nothing, which gives a bare explicit intent to the class.
     */
    private fun intent(type: Class<*>, extras: Intent.() -> Unit = {}) = Intent(app, type).apply(extras)

    @Test
    fun addActivateAndScanCards() {
        opens(intent(AddLorvaRioActivity::class.java))
        // AddLorvaRioActivity.showCardDetails and showSecretQuestion
        opens(intent(AddLorvaRioEntitlementSelectActivity::class.java) {
            // The card input is passed as a JSON string built with Gson rather than as a
            // Parcelable, alongside a boolean flag.
            putExtra("EXTRA_CARD_INPUT", Gson().toJson(LorvaRioInput("3085220055555553", "5555", null))); putExtra("EXTRA_IS_FROM_REGISTRATION", false)
        })
        opens(intent(SecretQuestionActivity::class.java) {
            // Named arguments fill only the token and the question code, and the other fields of
            // ForgotPasswordDetails keep their defaults.
            putExtra("KEY_FORGOT_PASSWORD_DETAILS", ForgotPasswordDetails(token = "t", secretQuestionCode = "1"))
            putExtra("KEY_OPAL_CARD_NUMBER", "3085220055555553"); putExtra("KEY_OPAL_CARD_CSC", "5555")
        })
        opens(intent(ActivateLorvaRioActivity::class.java) { putExtra("EXTRA_CARD", daily) })
        opens(intent(ScanWrapperActivity::class.java))
        opens(intent(ScanResultsActivity::class.java) {
            // The scan result is wrapped in the Parcelable model under EXTRA_CARD_DATA and built
            // around `daily`'s serial, so the result and the card agree.
            putExtra("EXTRA_CARD_DATA", ParcelableLorvaRioScan(TripKey(1250, daily.serialNumber, null, true, false, 7, Date(0))))
        })
        opens(intent(TravelRewardInfoActivity::class.java))
    }

    @Test
    fun blockHideAndReorderCards() {
        opens(intent(DorvoRaActivity::class.java))
        // The intent comes from the contract's createIntent with `lost`, so its extras are exactly
        // the ones the contract itself puts.
        opens(BlockCardContract().createIntent(app, lost))
        opens(intent(HideShowCardActivity::class.java))
        opens(intent(ReorderOpalCardsActivity::class.java))
    }

    @Test
    fun balanceTransferFromPickToSuccess() {
        // Both transfer screens receive the same EXTRA_FLOW value of 1, so they open in the same
        // flow.
        opens(intent(TransferFundsSelectCardActivity::class.java) { putExtra("EXTRA_OPAL_CARD", lost); putExtra("EXTRA_FLOW", 1) })
        opens(intent(TransferFundsSuccessActivity::class.java) {
            putExtra("TRANSFER_FROM_CARD", lost); putExtra("TRANSFER_TO_CARD", daily)
            // The transfer amount of 730 is the same number as `lost`'s third constructor
            // argument, and it is passed as an Int extra.
            putExtra("TRANSFER_RECEIPT_NUMBER", "17"); putExtra("TRANSFER_BALANCE_AMOUNT", 730); putExtra("EXTRA_FLOW", 1)
        })
    }

    @Test
    fun topUpWithConfirmationProcessingAndSettings() {
        // The top-up screen is keyed by the card's serial string rather than by the card object,
        // unlike the confirm and low-balance screens below.
        opens(intent(TopUpActivity::class.java) { putExtra("EXTRA_SELECTED_CARD_NUMBER", daily.serialNumber) })
        opens(intent(EnableTopUpActivity::class.java) { putExtra("opal_card_number", daily.serialNumber) })
        opens(intent(ConfirmTopUpActivity::class.java) {
            // The amount is a BigDecimal and the payment card is identified only by a suffix
            // string.
            putExtra("opal_card", daily); putExtra("top_up_amount", BigDecimal("20")); putExtra("credit_card_suffix", "1111")
        })
        opens(intent(TopUpProcessingActivity::class.java))
        opens(intent(LowBalanceNotificationActivity::class.java) { putExtra("opal_card", daily) })
        opens(intent(ProfileBillingActivity::class.java))
        // This intent comes from the screen's own static factory, called with 1 and two nulls.
        opens(BillingDetailsActivity.createIntent(app, 1, null, null))
    }

    companion object {
        /**
         * Runs once before any test in the class, so the fake key store is in place before the
         * first activity is built.
         */
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
