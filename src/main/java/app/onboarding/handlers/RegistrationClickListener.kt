/*
 * Click listener shared by three screens and chosen by type: 0 submits the registration form, 1
 * files an issue from a dev-menu fragment, and any other value closes a feedback screen from a
 * case-status fragment. The target is typed Any, so each branch casts it, and a mismatched
 * type/target pair throws on click.
 */
package app.onboarding.handlers

import android.view.View
import app.resume.CaseStatusFragment
import app.ui.KeyboardUtils
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewFeedbackActivity
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity
import com.amplifyframework.devmenu.DevMenuFileIssueFragment

class RegistrationClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as RegistrationLoginDetailsActivity
                // The keyboard is hidden and focus is moved to the root view before submitting, so
                // the input that had focus gives it up first.
                KeyboardUtils.hideKeyboard(activity)
                activity.binding.sectionView.root.rootView.requestFocus()
                val currentFocus = activity.currentFocus
                currentFocus?.clearFocus()
                activity.presenter.submitForm()
            }
            // fileIssue is looked up by reflection with access checks turned off, so it can be
            // called even if it is not public.
            1 -> DevMenuFileIssueFragment::class.java.getDeclaredMethod("fileIssue").also { it.isAccessible = true }.invoke(target as DevMenuFileIssueFragment)
            else -> {
                val fragment = target as CaseStatusFragment
                // The button is hidden and the screen goes back only when the fragment is attached
                // to a ViewFeedbackActivity; otherwise the click does nothing.
                if (fragment.activity != null && fragment.activity is ViewFeedbackActivity) {
                    val activity = fragment.activity as ViewFeedbackActivity
                    // The !! throws if the layout has no reopen_case_button.
                    activity.findViewById<View>(R.id.reopen_case_button)!!.visibility = View.GONE
                    activity.onBackPressed()
                }
            }
        }
    }
}
