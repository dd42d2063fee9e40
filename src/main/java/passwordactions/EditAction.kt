/*
 * Switches every field in activity.editTextList between plain and masked text, using the toggle's
 * own label as the only record of the current mode. A tap compares that label with the two string
 * resources, rewrites each field, then swaps the label, accessibility description and icon so the
 * next tap takes the other branch; a label matching neither string leaves everything unchanged.
 */
package passwordactions

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity

/**
 * The show/hide passwords link: its label is the state, and a tap switches all three password
 * fields between plain and masked text, keeping the cursor at the end.
 */
class EditAction(private val activity: ChangePasswordActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val toggle = view as TextView
        val toggleText = toggle.text.toString()
        // The comparison is against the exact resource text, so any other code that changes this
        // label stops the toggle from working.
        if (toggleText == activity.getString(R.string.change_password_show_passwords)) {
            for (editText in activity.editTextList) {
                // A null transformation method shows the raw characters.
                editText.transformationMethod = null
                editText.text?.let { editText.setSelection(it.length) }
            }
            toggle.setText(R.string.change_password_hide_passwords)
            toggle.contentDescription = activity.getString(R.string.accessibility_change_password_hide_password_content_description)
            // The icon is set as the start drawable only and matches the new label.
            toggle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_password_hide), null, null, null)
        } else if (toggleText == activity.getString(R.string.change_password_hide_passwords)) {
            for (editText in activity.editTextList) {
                // Each field gets its own new masking method.
                editText.transformationMethod = PasswordTransformationMethod()
                editText.text?.let { editText.setSelection(it.length) }
            }
            toggle.setText(R.string.change_password_show_passwords)
            toggle.contentDescription = activity.getString(R.string.accessibility_change_password_show_password_content_description)
            toggle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_password_show), null, null, null)
        }
    }
}
