/*
 * Turns each CardView2 callback into a navigation step on one BaseActivity: opening system
 * settings, navigating up to MainActivity or a parent with extras, starting screens for a result,
 * or finishing with a result. Several methods first check whether the host is MainActivity and
 * skip the up-navigation when it already is. The class keeps no state besides the activity, and
 * each call builds a fresh Intent. Request codes 0 and 1 tell apart the two screens it starts for
 * a result.
 */
package app.navigation

import android.app.Activity
import au.com.calvelix.travel.R
import android.app.TaskStackBuilder
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.functional.openUrl
import app.launcher.MainActivityIntents
import app.ui.CardView2
import app.result.ScreenResult
import au.com.calvelix.travel.application.domain.models.CreditCard
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.account.billing.BillingDetailsActivity
import au.com.calvelix.travel.application.presentation.help.update.VersionUpdateActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.ConfirmTopUpActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpProcessingActivity
import au.com.calvelix.travel.application.presentation.home.signin.SignInActivity
import toolbar.BaseActivity
import toolbar.BaseToolbarActivity.startForResultSameLayer
import com.google.common.base.Preconditions
import validation.ValidationMessages
import java.math.BigDecimal

class AppNavigator(private val activity: BaseActivity) : CardView2 {
    override fun showProgress() {
        val intent = Intent()
        // NEW_TASK together with CLEAR_TASK launches the settings screen in a fresh task instead
        // of on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS")
        // Falls back to the general settings screen when nothing handles the location source
        // action, since startActivity would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setAction("android.settings.SETTINGS")
        }
        activity.startActivity(intent)
    }

    override fun showMessage(message: String?) {
        // Acts only when the host is not MainActivity; inside MainActivity the call does nothing.
        // The same guard recurs in several methods below.
        if (activity !is MainActivity) {
            val intent =
                MainActivityIntents.createIntent(activity, message, false, false)
            activity.supportNavigateUpTo(intent)
        }
    }

    override fun clearForm() {
        if (activity !is MainActivity) {
            val intent =
                MainActivityIntents.createIntent(activity, null as String?, false, true)
            activity.supportNavigateUpTo(intent)
        }
    }

    override fun close() {
        activity.finish()
    }

    override fun showEmptyState() {
        if (activity !is MainActivity) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("EXTRA_REGISTRATION_SUCCEEDED_WITH_ERRORS", true)
            intent.putExtra("EXTRA_NAVIGATE_TO_HOME", true)
            activity.supportNavigateUpTo(intent)
        }
    }

    override fun showTitle(title: String?) {
        // Passes -1 as the code, unlike showErrorCode, which forwards the caller's code to the
        // same factory.
        val intent = MainActivityIntents.createFeedbackIntent(activity, title, -1)
        activity.supportNavigateUpTo(intent)
    }

    override fun navigateBack() {
        // Request code 0 lets the host recognise the TopUpProcessingActivity result in
        // onActivityResult, separate from the 1 used by showPaymentSummary.
        activity.startActivityForResult(
            Intent(
                activity,
                TopUpProcessingActivity::class.java
            ), 0
        )
    }

    override fun showErrorCode(code: Int, message: String?) {
        val intent = MainActivityIntents.createFeedbackIntent(activity, message, code)
        activity.supportNavigateUpTo(intent)
    }

    override fun hideKeyboard() {
        val intent = BillingDetailsActivity.createIntent(
            activity,
            4, null, null
        )
        // Forwards the ComponentName stored under ACTIVITY_EXTRA_KEY in this activity's launch
        // intent; if that extra is absent, null is put.
        intent.putExtra(BaseActivity.ACTIVITY_EXTRA_KEY, activity.getIntent().getParcelableExtra<ComponentName>(
            BaseActivity.ACTIVITY_EXTRA_KEY))
        activity.startActivity(intent)
    }

    override fun showDialog(url: String) {
        activity.openUrl(url)
    }

    override fun showWarning(message: String?) {
        if (activity !is MainActivity) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("EXTRA_NAVIGATE_TO_HOME", true)
            // The confirmation extra is added only for a non-null message, so otherwise
            // MainActivity receives no such key.
            if (message != null) {
                intent.putExtra("EXTRA_CONFIRMATION_MESSAGE", message)
            }
            activity.supportNavigateUpTo(intent)
        }
    }

    override fun startActivity(intent: Intent) {
        // Does not start the given intent. It returns the intent as this activity's RESULT_OK data
        // and finishes, so the caller reads it in onActivityResult.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun openScreen(screen: Class<*>, extras: Bundle?) {
        val intent = Intent(activity, screen)
        if (extras != null) {
            intent.putExtras(extras)
        }
        // The screen is reached by navigating up rather than by starting it on top, so this
        // activity does not stay below it.
        activity.supportNavigateUpTo(intent)
    }

    override fun showResult(data: ScreenResult?) {
        // Uses the parent declared for this activity. Without one, an IllegalStateException is
        // thrown before anything is put or navigated.
        val parent = activity.getSupportParentActivityIntent()
        if (parent == null) {
            throw IllegalStateException(ValidationMessages.format("Parent Activity is not defined"))
        }
        parent.putExtra(BaseActivity.RESULT_TYPE_KEY, ResultData.DEFAULT_TYPE)
        // data must be non-null; the !! throws a NullPointerException after the parent check has
        // already passed.
        parent.putExtra(BaseActivity.RESULT_FIRST_KEY, data!!.title)
        parent.putExtra(BaseActivity.RESULT_SECOND_KEY, data.message)
        parent.putExtra(BaseActivity.RESULT_TEXT_KEY, null as CharSequence?)
        activity.supportNavigateUpTo(parent)
    }

    override fun showSuccess() {
        val intent = Intent(activity, VersionUpdateActivity::class.java)
        // The builder holds only the VersionUpdateActivity intent, and startActivities launches it
        // as a new task before this activity finishes.
        val taskStackBuilder = TaskStackBuilder.create(activity)
        taskStackBuilder.addNextIntent(intent)
        taskStackBuilder.startActivities()
        activity.finish()
    }

    override fun disableButtons() {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
        // The package Uri built from this app's own package name points the app details screen at
        // this app.
        intent.setData(
            Uri.fromParts(
                "package",
                activity.getPackageName(),
                null as String?
            )
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    override fun enableButtons() {
        // Inside MainActivity, sign-in opens through startForResultSameLayer; from anywhere else
        // the host navigates up to MainActivity with the third createIntent argument set.
        if (activity is MainActivity) {
            startForResultSameLayer(
                activity,
                Intent(activity, SignInActivity::class.java)
            )
        } else {
            val intent =
                MainActivityIntents.createIntent(activity, null as String?, true, false)
            activity.supportNavigateUpTo(intent)
        }
    }

    override fun refresh() {
        // overridePendingTransition has to follow finish so that the given fade animations replace
        // the default exit transition.
        activity.finish()
        // Exit transition animations
        activity.overridePendingTransition(R.anim.refresh_fade_in, R.anim.refresh_fade_out)
    }

    override fun showConfirmation(title: String, message: String) {
        if (activity !is MainActivity) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("EXTRA_OPEN_SIGN_IN_SCREEN", true)
            intent.putExtra("EXTRA_SHOW_ACCOUNT_BLOCKED_DIALOG", false)
            intent.putExtra("EXTRA_DIALOG_TITLE", title)
            intent.putExtra("EXTRA_DIALOG_MESSAGE_IN_SCREEN", message)
            intent.putExtra("EXTRA_SELECTED_NAV_ITEM", R.id.card_added_nav_item)
            activity.supportNavigateUpTo(intent)
        }
    }

    override fun showPaymentSummary(
        lorvaRio: LorvaRio,
        isFirstLorvaRio: Boolean,
        topUpAmount: BigDecimal,
        creditCard: CreditCard?,
        linkCreditCard: Boolean,
        creditCardNumberSuffix: String?
    ) {
        // Exactly one of creditCard and creditCardNumberSuffix may be non-null. For example, a
        // card with a null suffix passes, while both null or both set throw
        // IllegalArgumentException.
        Preconditions.checkArgument(creditCard != null && creditCardNumberSuffix == null || creditCard == null && creditCardNumberSuffix != null)
        // Linking needs a card: a suffix-only call with linkCreditCard true fails here even though
        // it passed the first check.
        Preconditions.checkArgument(!linkCreditCard || creditCard != null)
        val intent = Intent(activity, ConfirmTopUpActivity::class.java)
        intent.putExtra("manual_opal_cards", isFirstLorvaRio)
        intent.putExtra("opal_card", lorvaRio)
        intent.putExtra("top_up_amount", topUpAmount)
        intent.putExtra("credit_card", creditCard)
        intent.putExtra("link_credit_card", linkCreditCard)
        intent.putExtra("credit_card_suffix", creditCardNumberSuffix)
        // Request code 1 lets the host tell the confirmation result apart from the request code 0
        // used in navigateBack.
        activity.startActivityForResult(intent, 1)
    }

    override fun scrollToTop() {
        // Only a ConfirmTopUpActivity host finishes with RESULT_OK; any other host ignores the
        // call.
        if (activity is ConfirmTopUpActivity) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun copyToClipboard(confirmationMessage: String) {
        // Follows the same branching as enableButtons but carries confirmationMessage to whichever
        // screen opens.
        if (activity is MainActivity) {
            startForResultSameLayer(
                activity, Intent(activity, SignInActivity::class.java).putExtra(
                    "EXTRA_CONFIRMATION_MESSAGE",
                    confirmationMessage
                )
            )
        } else {
            val intent =
                MainActivityIntents.createIntent(activity, confirmationMessage, true, false)
            activity.supportNavigateUpTo(intent)
        }
    }

    override fun dismiss() {
        // Equivalent to openScreen with no extras, so the host navigates up to a plain
        // MainActivity intent.
        this.openScreen(MainActivity::class.java, null)
    }
}
