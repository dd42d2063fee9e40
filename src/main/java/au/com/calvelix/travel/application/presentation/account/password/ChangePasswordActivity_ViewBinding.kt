/*
 * Wires the change-password screen's three password fields, show/hide toggle and confirm button to
 * the activity and its view model when the binding is constructed. Each field's focus listener and
 * text watcher copy the typed text into the matching view model field and clear its error. Losing
 * focus also validates the field and, for the new and confirm fields, updates their valid or
 * invalid indicators. Each new-password change is also pushed into confirmPassword so the
 * confirmation is compared against the latest value. The views and watchers kept in fields let a()
 * detach exactly the listeners attached in init, and a() may run only once.
 */
package au.com.calvelix.travel.application.presentation.account.password

import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import au.com.calvelix.travel.R
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding

import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.shared.common.core.base.ui.account.password.ChangePasswordViewModel

/**
 * Binds the views and listeners of [ChangePasswordActivity].
 */
open class ChangePasswordActivity_ViewBinding @UiThread constructor(
        target: ChangePasswordActivity,
        source: View
) : BaseActivity_ViewBinding(target, source) {
    /**
     * Non-null until a() runs; a() sets it to null so that a second call fails instead of
     * unbinding twice.
     */
    var activity: ChangePasswordActivity? = target
    /**
     * Each view with listeners is kept, with its watcher, so that a() can detach them.
     * removeTextChangedListener needs the same watcher instance that was added.
     */
    var existingPasswordView: View? = null
    var existingPasswordWatcher: TextWatcher? = null
    var newPasswordView: View? = null
    var newPasswordWatcher: TextWatcher? = null
    var confirmPasswordView: View? = null
    var confirmPasswordWatcher: TextWatcher? = null
    var togglePasswordView: View? = null
    var confirmButtonView: View? = null

    /**
     * findRequiredView fails when an id is missing from source, so the layout must contain every
     * view bound below.
     */
    init {
        // The local view is reused for each view that gets listeners, and is reassigned before
        // each one is wired.
        var view: View = Utils.findRequiredView(source, R.id.edit_existing_password, "field 'editExistingPassword', method 'onExistingPasswordFocusChange', and method 'afterExistingPasswordChanged'")
        target.editExistingPassword = Utils.castView(view, R.id.edit_existing_password, "field 'editExistingPassword'", TextInputEditText::class.java)
        existingPasswordView = view
        view.setOnFocusChangeListener(object: View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                val callback: ChangePasswordActivity = target
                // The focused view is cast to TextInputEditText, so its current text can be copied
                // into the view model.
                var editTextExistingPassword: AppCompatEditText = Utils.castParam(p0, "onFocusChange", 0, "onExistingPasswordFocusChange", 0, TextInputEditText::class.java)
                val existingPassword = editTextExistingPassword.text.toString()
                val viewModel: ChangePasswordViewModel = callback.viewModel
                viewModel.existingPassword.clearError()
                viewModel.existingPassword.value = existingPassword
                // Gaining focus leaves the field free of errors while the user types. Losing focus
                // runs validate, so errors appear only after the user leaves the field.
                if (p1) {
                    viewModel.existingPassword.clearError()
                } else {
                    viewModel.existingPassword.validate()
                }
                // The activity is told about every focus change, whether focus was gained or lost.
                callback.onFormChanged()
            }
        })
        // On each edit the stored value is replaced and the error cleared, but nothing is
        // validated. Errors come back only on the next loss of focus.
        val existingPasswordChanged = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val callback: ChangePasswordActivity = target
                val viewModel: ChangePasswordViewModel = callback.viewModel
                val existingPassword = editable.toString()
                viewModel.existingPassword.clearError()
                viewModel.existingPassword.value = existingPassword
                callback.onFormChanged()
            }

            // Only afterTextChanged reacts to edits, and these two callbacks are left empty.
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        }
        // The watcher is kept so that a() can remove this same instance.
        existingPasswordWatcher = existingPasswordChanged
        (view as TextView).addTextChangedListener(existingPasswordChanged)
        // The layout wrapper gets no listeners, so it is only assigned to the activity and not
        // kept here.
        target.inputExistingPasswordEdit = Utils.castView(Utils.findRequiredView(source, R.id.input_existing_password_edit, "field 'inputExistingPasswordEdit'"), R.id.input_existing_password_edit, "field 'inputExistingPasswordEdit'", TextInputLayout::class.java)
        view = Utils.findRequiredView(source, R.id.edit_new_password, "field 'editNewPassword', method 'onNewPasswordFocusChange', and method 'afterNewPasswordTextChange'")
        target.editNewPassword = Utils.castView(view, R.id.edit_new_password, "field 'editNewPassword'", TextInputEditText::class.java)
        newPasswordView = view
        view.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                val callback: ChangePasswordActivity = target
                val editTextNewPassword: AppCompatEditText = Utils.castParam(p0, "onFocusChange", 0, "onNewPasswordFocusChange", 0, TextInputEditText::class.java)
                val newPassword = editTextNewPassword.text.toString()
                val editTextConfirmNewPassword: AppCompatEditText = callback.editConfirmNewPassword
                editTextConfirmNewPassword.text.toString()
                val viewModel: ChangePasswordViewModel = callback.viewModel
                viewModel.newPassword.clearError()
                viewModel.newPassword.value = newPassword
                // confirmPassword is told the new value so that its own checks compare against the
                // password just entered.
                viewModel.confirmPassword.updateNewPassword(newPassword)
                if (p1) {
                    viewModel.newPassword.clearError()
                } else {
                    viewModel.newPassword.validate()
                }
                // The tick indicators change only when focus is lost. For example, leaving the
                // field with a value that fails validate calls showNewPasswordInvalid.
                if (!p1) {
                    if (!viewModel.newPassword.valid) {
                        viewModel.view.showNewPasswordInvalid()
                    } else {
                        viewModel.view.showNewPasswordValid()
                    }
                }
                callback.onFormChanged()
            }
        })
        // Unlike the focus listener, this watcher only updates the value and the confirmation
        // target, and never shows or hides the indicators.
        val newPasswordChanged: TextWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val activity : ChangePasswordActivity = target
                val viewModel: ChangePasswordViewModel = activity.viewModel
                val newPassword = editable.toString()
                viewModel.newPassword.clearError()
                viewModel.newPassword.value = newPassword
                // This runs on every keystroke in the new field, so the confirmation target stays
                // current even while the confirm field is not focused.
                viewModel.confirmPassword.updateNewPassword(newPassword)
                activity.onFormChanged()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        }
        newPasswordWatcher = newPasswordChanged
        (view as TextView).addTextChangedListener(newPasswordChanged)
        target.inputNewPasswordEdit = Utils.castView(Utils.findRequiredView(source, R.id.input_new_password_edit, "field 'inputNewPasswordEdit'"), R.id.input_new_password_edit, "field 'inputNewPasswordEdit'", TextInputLayout::class.java)
        view = Utils.findRequiredView(source, R.id.edit_confirm_new_password, "field 'editConfirmNewPassword', method 'onConfirmNewPasswordFocusChange', and method 'afterConfirmTextChanged'")
        target.editConfirmNewPassword = Utils.castView(view, R.id.edit_confirm_new_password, "field 'editConfirmNewPassword'", TextInputEditText::class.java)
        confirmPasswordView = view
        view.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, p1: Boolean) {
                val callback: ChangePasswordActivity = target
                val editTextConfirmNewPassword: AppCompatEditText = Utils.castParam(p0, "onFocusChange", 0, "onConfirmNewPasswordFocusChange", 0, TextInputEditText::class.java)
                // The new password is read straight from its edit field, so the comparison uses
                // what is on screen at this moment.
                val editTextNewPassword: AppCompatEditText = callback.editNewPassword
                val confirmPassword = editTextConfirmNewPassword.text.toString()
                val newPassword = editTextNewPassword.text.toString()
                val viewModel: ChangePasswordViewModel = callback.viewModel
                viewModel.confirmPassword.clearError()
                viewModel.confirmPassword.value = confirmPassword
                viewModel.confirmPassword.updateNewPassword(newPassword)
                if (p1) {
                    viewModel.confirmPassword.clearError()
                } else {
                    viewModel.confirmPassword.validate()
                }
                // While focused, only re-check once the confirmation is as long as the new password
                if (!p1 || !viewModel.confirmPassword.hasError() && confirmPassword.length == newPassword.length) {
                    // && binds tighter than ||, so the indicator always updates when focus is
                    // lost. While focused, it updates only once the lengths match. With a new
                    // password "abcd1234", typing "abcd123" changes nothing, and typing the eighth
                    // character runs validate and shows a valid or invalid mark.
                    if (viewModel.confirmPassword.validate()) {
                        viewModel.view.showConfirmPasswordValid()
                    } else {
                        viewModel.view.showConfirmPasswordInvalid()
                    }
                }
                callback.onFormChanged()
            }
        })
        // Unlike the other two fields, the confirm watcher leaves all view model updates to the
        // activity's afterConfirmTextChanged.
        val confirmPasswordChanged: TextWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val activity: ChangePasswordActivity = target
                activity.afterConfirmTextChanged()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        }
        confirmPasswordWatcher = confirmPasswordChanged
        (view as TextView).addTextChangedListener(confirmPasswordChanged)
        target.inputConfirmNewPasswordEdit = Utils.castView(Utils.findRequiredView(source, R.id.input_confirm_new_password_edit, "field 'inputConfirmNewPasswordEdit'"), R.id.input_confirm_new_password_edit, "field 'inputConfirmNewPasswordEdit'", TextInputLayout::class.java)
        // The toggle's label records the current mode: it reads the show text while passwords are
        // masked and the hide text while they are visible.
        view = Utils.findRequiredView(source, R.id.txt_change_password_toggle, "field 'txtChangePasswordToggle' and method 'onTxtChangePasswordToggleClicked'")
        target.txtChangePasswordToggle = Utils.castView(view, R.id.txt_change_password_toggle, "field 'txtChangePasswordToggle'", TextView::class.java)
        togglePasswordView = view
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val callback: ChangePasswordActivity = target
                val textViewChangePasswordToggle: TextView = Utils.castParam(view, "doClick", 0, "onTxtChangePasswordToggleClicked", 0, TextView::class.java)
                val toggleText = textViewChangePasswordToggle.text.toString()
                // The mode is chosen by comparing the label with the two string resources. If the
                // label matches neither, the click does nothing.
                if (toggleText == callback.getString(R.string.change_password_show_passwords)) {
                    for (editText in callback.allEditFields) {
                        // A null transformation method displays the raw characters in every field
                        // listed in allEditFields.
                        editText.transformationMethod = null
                        val text = editText.text
                        // The cursor is placed after the last character once the text is
                        // redisplayed. A field whose text is null is skipped.
                        if (text != null) {
                            editText.setSelection(text.length)
                        }
                    }
                    // The label, accessibility description and icon all switch to the hide state,
                    // so the next click takes the other branch.
                    textViewChangePasswordToggle.setText(R.string.change_password_hide_passwords)
                    textViewChangePasswordToggle.contentDescription = callback.getString(R.string.accessibility_change_password_hide_password_content_description)
                    textViewChangePasswordToggle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(callback, R.drawable.ic_password_hide), null, null, null)
                } else if (toggleText == callback.getString(R.string.change_password_hide_passwords)) {
                    for (editText in callback.allEditFields) {
                        // Each field gets its own PasswordTransformationMethod, which masks its
                        // characters again.
                        editText.transformationMethod = PasswordTransformationMethod()
                        val text = editText.text
                        if (text != null) {
                            editText.setSelection(text.length)
                        }
                    }
                    // The label, accessibility description and icon switch back to the show state.
                    textViewChangePasswordToggle.setText(R.string.change_password_show_passwords)
                    textViewChangePasswordToggle.contentDescription = callback.getString(R.string.accessibility_change_password_show_password_content_description)
                    textViewChangePasswordToggle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(callback, R.drawable.ic_password_show), null, null, null)
                }
            }
        })
        view = Utils.findRequiredView(source, R.id.button_change_password_confirm, "field 'buttonChangePasswordConfirm' and method 'onButtonChangePasswordConfirmClicked'")
        target.buttonChangePasswordConfirm = Utils.castView(view, R.id.button_change_password_confirm, "field 'buttonChangePasswordConfirm'", Button::class.java)
        confirmButtonView = view
        // The click is debounced, so a quick second tap does not call the confirm handler again.
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val callback: ChangePasswordActivity = target
                callback.onButtonChangePasswordConfirmClicked()
            }
        })
        // The tick images are bound without listeners. The new-password focus listener changes
        // them only through the view model's view.
        target.imgNewPasswordTick = Utils.castView(Utils.findRequiredView(source, R.id.img_new_password_tick, "field 'imgNewPasswordTick'"), R.id.img_new_password_tick, "field 'imgNewPasswordTick'", ImageView::class.java)
        target.imgConfirmPasswordTick = Utils.castView(Utils.findRequiredView(source, R.id.img_confirm_password_tick, "field 'imgConfirmPasswordTick'"), R.id.img_confirm_password_tick, "field 'imgConfirmPasswordTick'", ImageView::class.java)
        // The list holds the existing, new and confirm layouts in that order. These are the same
        // views already bound to the separate fields, looked up again.
        target.formErrorFields = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.input_existing_password_edit, "field 'formErrorFields'"), R.id.input_existing_password_edit, "field 'formErrorFields'", TextInputLayout::class.java), Utils.castView(Utils.findRequiredView(source, R.id.input_new_password_edit, "field 'formErrorFields'"), R.id.input_new_password_edit, "field 'formErrorFields'", TextInputLayout::class.java), Utils.castView(Utils.findRequiredView(source, R.id.input_confirm_new_password_edit, "field 'formErrorFields'"), R.id.input_confirm_new_password_edit, "field 'formErrorFields'", TextInputLayout::class.java))
        // Only the new and confirm edit fields are grouped here. The existing password field is
        // left out.
        target.newAndConfirmPasswordFields = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.edit_new_password, "field 'newAndConfirmPasswordFields'"), R.id.edit_new_password, "field 'newAndConfirmPasswordFields'", TextInputEditText::class.java), Utils.castView(Utils.findRequiredView(source, R.id.edit_confirm_new_password, "field 'newAndConfirmPasswordFields'"), R.id.edit_confirm_new_password, "field 'newAndConfirmPasswordFields'", TextInputEditText::class.java))
        // The toggle handler reads this list only when clicked, so assigning it after the listener
        // was attached is enough.
        target.allEditFields = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.edit_existing_password, "field 'allEditFields'"), R.id.edit_existing_password, "field 'allEditFields'", TextInputEditText::class.java), Utils.castView(Utils.findRequiredView(source, R.id.edit_new_password, "field 'allEditFields'"), R.id.edit_new_password, "field 'allEditFields'", TextInputEditText::class.java), Utils.castView(Utils.findRequiredView(source, R.id.edit_confirm_new_password, "field 'allEditFields'"), R.id.edit_confirm_new_password, "field 'allEditFields'", TextInputEditText::class.java))
    }

    /**
     * Clears the bound views and removes the listeners.
     */
    override fun a() {
        // The bound activity is taken and then cleared, so any later call throws "Bindings already
        // cleared.".
        val target = activity ?: throw IllegalStateException("Bindings already cleared.")
        activity = null
        target.inputExistingPasswordEdit = null
        target.editNewPassword = null
        target.inputNewPasswordEdit = null
        target.editConfirmNewPassword = null
        target.inputConfirmNewPasswordEdit = null
        target.txtChangePasswordToggle = null
        target.buttonChangePasswordConfirm = null
        target.imgNewPasswordTick = null
        target.imgConfirmPasswordTick = null
        target.allEditFields = null
        // The `!!` relies on init having set every stored view. Listeners are detached before the
        // references are dropped, so no callback is left holding target.
        existingPasswordView!!.setOnFocusChangeListener(null)
        (existingPasswordView as TextView).removeTextChangedListener(existingPasswordWatcher)
        // The watcher reference is dropped only after the removal above has used it.
        existingPasswordWatcher = null
        existingPasswordView = null
        newPasswordView!!.setOnFocusChangeListener(null)
        (newPasswordView as TextView).removeTextChangedListener(newPasswordWatcher)
        newPasswordWatcher = null
        newPasswordView = null
        confirmPasswordView!!.setOnFocusChangeListener(null)
        (confirmPasswordView as TextView).removeTextChangedListener(confirmPasswordWatcher)
        confirmPasswordWatcher = null
        confirmPasswordView = null
        // Clearing the click listener also releases the debouncing listener, which captures
        // target.
        togglePasswordView!!.setOnClickListener(null)
        togglePasswordView = null
        confirmButtonView!!.setOnClickListener(null)
        confirmButtonView = null
        // The base binding is cleared last, after this class's own views and listeners are
        // released.
        super.a()
    }
}
