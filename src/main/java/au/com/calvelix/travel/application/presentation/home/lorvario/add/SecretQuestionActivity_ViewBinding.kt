/*
 * Binds the secret-question screen's views into fields on SecretQuestionActivity and routes focus,
 * text and click events to the activity's presenter. Each edit keeps its presenter field
 * (newPassword, confirmPassword or securityAnswer) in step with the typed text and clears its
 * error on every change. Validation and the tick or error display mostly wait until focus leaves
 * the edit. The new password text is also passed to confirmPassword, so the match check compares
 * against the latest value. Each edit handler ends with activity.updateViewState(), and unbind
 * reverses all of this exactly once.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.core.content.ContextCompat

import au.com.calvelix.travel.R
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding

import butterknife.internal.DebouncingOnClickListener as BindingClickListener
import butterknife.internal.Utils as BindingUtils

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

open class SecretQuestionActivity_ViewBinding : BaseActivity_ViewBinding {

    /**
     * Stays non-null while the bindings are live; unbind treats null as "already cleared".
     */
    private var target: SecretQuestionActivity? = null

    private var newPasswordView: View? = null
    /**
     * Kept so that unbind can remove this exact watcher instance from the edit.
     */
    private var newPasswordWatcher: TextWatcher? = null

    private var confirmNewPasswordView: View? = null
    private var confirmNewPasswordWatcher: TextWatcher? = null

    private var securityAnswerView: View? = null
    private var securityAnswerWatcher: TextWatcher? = null

    private var passwordToggleView: View? = null
    private var confirmButtonView: View? = null

    @UiThread
    constructor(activity: SecretQuestionActivity, source: View): super(activity, source) {
        this.target = activity

        // castView throws if the view with this id is not a TextView, so a layout mismatch fails
        // at bind time rather than later.
        activity.mTextSecretQuestionDescription = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.txt_secret_question_description, "field 'mTextSecretQuestionDescription'"), R.id.txt_secret_question_description, "field 'mTextSecretQuestionDescription'", TextView::class.java)

        // One view serves three roles: the activity field, the focus listener and the text
        // watcher.
        var view = BindingUtils.findRequiredView(source, R.id.edit_new_password, "field 'mEditNewPassword', method 'onNewPasswordFocusChange', and method 'afterNewPasswordTextChange'")
        activity.mEditNewPassword = BindingUtils.castView(view, R.id.edit_new_password, "field 'mEditNewPassword'", TextInputEditText::class.java)
        this.newPasswordView = view
        view.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(focusedView: View, hasFocus: Boolean) {
                val editText = BindingUtils.castParam(focusedView, "onFocusChange", 0, "onNewPasswordFocusChange", 0, TextInputEditText::class.java)
                val text = editText.text!!.toString()
                val presenter = activity.presenter
                // The error is cleared before the new value is stored, so a stale message never
                // sits next to fresh text.
                presenter.newPassword.clearError()
                presenter.newPassword.value = text
                // confirmPassword gets every new password value so its match check never compares
                // against old text.
                presenter.confirmPassword.setNewPassword(text)
                // Gaining focus only clears the error, and losing focus validates. For example,
                // typing a value and tabbing away runs validate, and if isValid is then false,
                // showNewPasswordError is called.
                if (hasFocus) {
                    presenter.newPassword.clearError()
                } else {
                    presenter.newPassword.validate()
                }
                if (!hasFocus) {
                    if (!presenter.newPassword.isValid) {
                        presenter.view.showNewPasswordError()
                    } else {
                        presenter.view.showNewPasswordValid()
                    }
                }
                activity.updateViewState()
            }
        })
        // Runs after every edit and only stores the value without validating, so errors for this
        // field appear only when focus leaves it.
        this.newPasswordWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val presenter = activity.presenter
                val text = editable!!.toString()
                presenter.newPassword.clearError()
                presenter.newPassword.value = text
                presenter.confirmPassword.setNewPassword(text)
                activity.updateViewState()
            }

        }
        (view as TextView).addTextChangedListener(this.newPasswordWatcher)
        activity.mInputNewPasswordEdit = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.input_new_password_edit, "field 'mInputNewPasswordEdit'"), R.id.input_new_password_edit, "field 'mInputNewPasswordEdit'", TextInputLayout::class.java)

        view = BindingUtils.findRequiredView(source, R.id.edit_confirm_new_password, "field 'mEditConfirmNewPassword', method 'onConfirmNewPasswordFocusChange', and method 'afterConfirmPasswordTextChanged'")
        activity.mEditConfirmNewPassword = BindingUtils.castView(view, R.id.edit_confirm_new_password, "field 'mEditConfirmNewPassword'", TextInputEditText::class.java)
        this.confirmNewPasswordView = view
        view.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(focusedView: View, hasFocus: Boolean) {
                val editText = BindingUtils.castParam(focusedView, "onFocusChange", 0, "onConfirmNewPasswordFocusChange", 0, TextInputEditText::class.java)
                val confirmText = editText.text!!.toString()
                // The new password is read straight from its edit, not from the presenter, so the
                // comparison uses exactly what is on screen.
                val newPasswordText = activity.mEditNewPassword.text!!.toString()
                val presenter = activity.presenter
                val confirmPassword = presenter.confirmPassword
                confirmPassword.clearError()
                confirmPassword.value = confirmText
                confirmPassword.setNewPassword(newPasswordText)
                if (hasFocus) {
                    presenter.confirmPassword.clearError()
                } else {
                    presenter.confirmPassword.validate()
                }
                // && binds tighter than ||, so a result is shown when focus leaves, or while the
                // edit is still focused once the confirm text is non-empty and as long as the new
                // password. For example, with an 8-character new password, typing the eighth
                // confirm character triggers validation and shows a tick or an error, while at 7
                // characters nothing is shown.
                if (!hasFocus || !presenter.confirmPassword.isEmpty() && confirmText.length == newPasswordText.length) {
                    // The Boolean returned by validate picks between the tick and the error
                    // display.
                    if (presenter.confirmPassword.validate()) {
                        presenter.view.showConfirmPasswordValid()
                    } else {
                        presenter.view.showConfirmPasswordError()
                    }
                }
                activity.updateViewState()
            }
        })
        this.confirmNewPasswordWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Unlike the other two watchers, this one hands all work to the activity's own
                // method.
                activity.afterConfirmPasswordTextChanged()
            }

        }
        (view as TextView).addTextChangedListener(this.confirmNewPasswordWatcher)
        activity.mInputConfirmNewPasswordEdit = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.input_confirm_new_password_edit, "field 'mInputConfirmNewPasswordEdit'"), R.id.input_confirm_new_password_edit, "field 'mInputConfirmNewPasswordEdit'", TextInputLayout::class.java)

        view = BindingUtils.findRequiredView(source, R.id.edit_security_question_answer, "field 'mEditSecurityAnswer', method 'onSecurityAnswerFocusChange', and method 'afterSecurityAnswerTextChange'")
        BindingUtils.castView(view, R.id.edit_security_question_answer, "field 'mEditSecurityAnswer'", TextInputEditText::class.java)
        this.securityAnswerView = view
        view.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(focusedView: View, hasFocus: Boolean) {
                val editText = BindingUtils.castParam(focusedView, "onFocusChange", 0, "onSecurityAnswerFocusChange", 0, TextInputEditText::class.java)
                val text = editText.text!!.toString()
                val presenter = activity.presenter
                presenter.securityAnswer.clearError()
                presenter.securityAnswer.value = text
                // The security answer is validated when focus leaves, but no tick or error display
                // is triggered from here.
                if (hasFocus) {
                    presenter.securityAnswer.clearError()
                } else {
                    presenter.securityAnswer.validate()
                }
                activity.updateViewState()
            }
        })
        // Keeps the presenter's answer in step while typing and clears its error, with no
        // validation until the edit loses focus.
        this.securityAnswerWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val presenter = activity.presenter
                val text = editable!!.toString()
                presenter.securityAnswer.clearError()
                presenter.securityAnswer.value = text
                activity.updateViewState()
            }

        }
        (view as TextView).addTextChangedListener(this.securityAnswerWatcher)
        activity.mInputSecurityAnswerEdit = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.input_security_question_answer, "field 'mInputSecurityAnswerEdit'"), R.id.input_security_question_answer, "field 'mInputSecurityAnswerEdit'", TextInputLayout::class.java)

        view = BindingUtils.findRequiredView(source, R.id.txt_secret_question_password_toggle, "field 'mTextPasswordToggle' and method 'onTxtSecretQuestionPasswordToggleClicked'")
        activity.mTextPasswordToggle = BindingUtils.castView(view, R.id.txt_secret_question_password_toggle, "field 'mTextPasswordToggle'", TextView::class.java)
        this.passwordToggleView = view
        view.setOnClickListener(object : BindingClickListener() {
            override fun doClick(clickedView: View) {
                // castParam throws if the clicked view is not a TextView.
                val toggle = BindingUtils.castParam(clickedView, "doClick", 0, "onTxtSecretQuestionPasswordToggleClicked", 0, TextView::class.java)
                val label = toggle.text.toString()
                // The toggle's current label decides whether all password fields get shown or hidden
                if (label == activity.getString(R.string.change_password_show_passwords)) {
                    // Besides switching visibility, each branch swaps the label, the content
                    // description and the icon, so the next tap takes the other branch; if the
                    // label matches neither string, the tap changes nothing.
                    for (field in activity.allPasswordEditFields) {
                        activity.setPasswordVisible(field, true)
                    }
                    toggle.setText(R.string.change_password_hide_passwords)
                    toggle.contentDescription = activity.getString(R.string.accessibility_change_password_hide_password_content_description)
                    toggle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_password_hide), null, null, null)
                } else if (label == activity.getString(R.string.change_password_hide_passwords)) {
                    for (field in activity.allPasswordEditFields) {
                        activity.setPasswordVisible(field, false)
                    }
                    toggle.setText(R.string.change_password_show_passwords)
                    toggle.contentDescription = activity.getString(R.string.accessibility_change_password_show_password_content_description)
                    toggle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_password_show), null, null, null)
                }
            }
        })
        // The confirm button submits only when the whole presenter form is valid; otherwise the
        // tap has no effect here.
        view = BindingUtils.findRequiredView(source, R.id.button_secret_question_confirm, "field 'mButtonConfirm' and method 'onButtonConfirmClicked'")
        activity.mButtonConfirm = BindingUtils.castView(view, R.id.button_secret_question_confirm, "field 'mButtonConfirm'", Button::class.java)
        this.confirmButtonView = view
        view.setOnClickListener(object : BindingClickListener() {
            override fun doClick(clickedView: View) {
                val presenter = activity.presenter
                if (presenter.form.isValid()) {
                    presenter.submit()
                }
            }
        })
        activity.mImageNewPasswordTick = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.img_new_password_tick, "field 'mImageNewPasswordTick'"), R.id.img_new_password_tick, "field 'mImageNewPasswordTick'", ImageView::class.java)
        activity.mImageConfirmPasswordTick = BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.img_confirm_password_tick, "field 'mImageConfirmPasswordTick'"), R.id.img_confirm_password_tick, "field 'mImageConfirmPasswordTick'", ImageView::class.java)
        // The same three edits already bound above are looked up again and collected in the order
        // security answer, new password, confirm password.
        activity.allEditFields = BindingUtils.filterNulls(BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.edit_security_question_answer, "field 'allEditFields'"), R.id.edit_security_question_answer, "field 'allEditFields'", TextInputEditText::class.java), BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.edit_new_password, "field 'allEditFields'"), R.id.edit_new_password, "field 'allEditFields'", TextInputEditText::class.java), BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.edit_confirm_new_password, "field 'allEditFields'"), R.id.edit_confirm_new_password, "field 'allEditFields'", TextInputEditText::class.java))
        // This subset holds only the two password edits, which the toggle iterates to show or hide
        // them together.
        activity.allPasswordEditFields = BindingUtils.filterNulls(BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.edit_new_password, "field 'allPasswordEditFields'"), R.id.edit_new_password, "field 'allPasswordEditFields'", TextInputEditText::class.java), BindingUtils.castView(BindingUtils.findRequiredView(source, R.id.edit_confirm_new_password, "field 'allPasswordEditFields'"), R.id.edit_confirm_new_password, "field 'allPasswordEditFields'", TextInputEditText::class.java))
    }

    override fun unbind() {
        // A second call throws here, before any field is touched.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.");

        // The target reference is dropped first, so any later unbind call hits the check above.
        this.target = null
        target.mTextSecretQuestionDescription = null
        target.mEditNewPassword = null
        target.mInputNewPasswordEdit = null
        target.mEditConfirmNewPassword = null
        target.mInputConfirmNewPasswordEdit = null
        target.mInputSecurityAnswerEdit = null
        target.mTextPasswordToggle = null
        target.mButtonConfirm = null
        target.mImageNewPasswordTick = null
        target.mImageConfirmPasswordTick = null
        target.allEditFields = null
        target.allPasswordEditFields = null
        // Each listener is detached from its view before the references are nulled, and each
        // watcher is removed using the same instance that was added, which keeps removal exact.
        this.newPasswordView!!.setOnFocusChangeListener(null)
        (this.newPasswordView as TextView).removeTextChangedListener(this.newPasswordWatcher)
        this.newPasswordWatcher = null
        this.newPasswordView = null
        this.confirmNewPasswordView!!.setOnFocusChangeListener(null)
        (this.confirmNewPasswordView as TextView).removeTextChangedListener(this.confirmNewPasswordWatcher)
        this.confirmNewPasswordWatcher = null
        this.confirmNewPasswordView = null
        this.securityAnswerView!!.setOnFocusChangeListener(null)
        (this.securityAnswerView as TextView).removeTextChangedListener(this.securityAnswerWatcher)
        this.securityAnswerWatcher = null
        this.securityAnswerView = null
        this.passwordToggleView!!.setOnClickListener(null)
        this.passwordToggleView = null
        this.confirmButtonView!!.setOnClickListener(null)
        this.confirmButtonView = null
        // The base class clears its own bindings only after all of this class's listeners are
        // gone.
        super.unbind()
    }
}
