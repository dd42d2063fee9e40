/*
 * Builds Intents that target MainActivity and carry plain string-keyed extras; the create methods
 * return the Intent for the caller to launch, while the start methods launch it from the given
 * Activity.
 */
package app.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.IdRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.MainActivity

object MainActivityIntents {

    @JvmStatic
    fun createFeedbackIntent(previousContext: Context, feedbackMessage: String?, feedbackTab: Int): Intent {
        val intent = Intent(previousContext, MainActivity::class.java)
        intent.putExtra("EXTRA_OPEN_FEEDBACK", true)
        // Unlike the confirmation extra in the other methods, this one is put even when
        // feedbackMessage is null.
        intent.putExtra("EXTRA_OPEN_FEEDBACK_MESSAGE", feedbackMessage)
        intent.putExtra("EXTRA_OPEN_FEEDBACK_TAB", feedbackTab)
        return intent
    }

    @JvmStatic
    fun createIntent(
        previousContext: Context, confirmationMessage: String?,
        openSignInScreen: Boolean, showAccountBlockedDialog: Boolean,
    ): Intent {
        val intent = Intent(previousContext, MainActivity::class.java)
        intent.putExtra("EXTRA_OPEN_SIGN_IN_SCREEN", openSignInScreen)
        intent.putExtra("EXTRA_SHOW_ACCOUNT_BLOCKED_DIALOG", showAccountBlockedDialog)
        // Always selects the home menu item, whatever the sign-in and blocked-dialog flags are.
        intent.putExtra("EXTRA_SELECTED_NAV_ITEM", R.id.menu_home)
        // The confirmation extra is added only for a non-null message, so a null message leaves
        // the key absent.
        if (confirmationMessage != null) intent.putExtra("EXTRA_CONFIRMATION_MESSAGE", confirmationMessage)
        return intent
    }

    @JvmStatic
    fun startWithForceRecreate(previousActivity: Activity, confirmationMessage: String?) {
        val intent = Intent(previousActivity, MainActivity::class.java)
        // Sets no selected nav item, unlike createIntent and startWithNavItem.
        intent.putExtra("EXTRA_FORCE_RECREATE_ALL_SCREENS", true)
        if (confirmationMessage != null) intent.putExtra("EXTRA_CONFIRMATION_MESSAGE", confirmationMessage)
        previousActivity.startActivity(intent)
    }

    @JvmStatic
    fun startWithNavItem(previousActivity: Activity, @IdRes navItemId: Int, confirmationMessage: CharSequence?) {
        val intent = Intent(previousActivity, MainActivity::class.java)
        intent.putExtra("EXTRA_SELECTED_NAV_ITEM", navItemId)
        // Stored as a CharSequence here, while the other methods store the confirmation message as
        // a String.
        if (confirmationMessage != null) intent.putExtra("EXTRA_CONFIRMATION_MESSAGE", confirmationMessage)
        previousActivity.startActivity(intent)
    }
}
