/*
 * Screen for changing the account password, with three fields: current, new and confirmation.
 * initDependencies builds the presenter by hand from parts of the app component. bindViews then
 * inflates the form, wires the focus, click and text listeners, and creates the three validators
 * on the presenter, registering each one in viewStateStore. Text watchers feed the validators and
 * toggle two helper labels. updateSubmitButton enables submit only when every field has text and
 * both helpers are visible. Back navigation asks for confirmation while any field has text, and
 * FLAG_SECURE is set on the window.
 */
package au.com.calvelix.travel.application.presentation.account.password

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import com.google.android.material.textfield.TextInputEditText
import app.binding.ChangePasswordFormBinding
import app.format.SimpleTextWatcher
import app.actions.PasswordToggleClickListener
import app.di8.ActivityComponents
import app.di8.SurfaceFactory as ErrorPresenterModule
import app.di8.ProvideSurfaceFactory
import app.navigation.ActivityProvider
import passwordactions.ConfirmPasswordFocusListener
import passwordactions.CurrentPasswordFocusListener
import passwordactions.EditAction
import passwordactions.NewPasswordFocusListener
import platform.ActivityObserver
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import app.validation.PasswordConfirmField
import app.validation.PasswordField
import app.validation.RequiredTextField
import app.validation.TextInputLayoutErrorDisplay
import javax.inject.Inject
import dagger.internal.Preconditions

class ChangePasswordActivity : BaseToolbarActivity(), ActionBarHost, ChangePasswordPresenter.ChangePasswordView {

    private lateinit var binding: ChangePasswordFormBinding
    /**
     * updateSubmitButton and onBackPressed both walk this list. It is filled in bindViews, so
     * neither may run before bindViews.
     */
    lateinit var editTextList: ArrayList<TextInputEditText>

    @Inject
    lateinit var presenter: ChangePasswordPresenter

    override fun providePresenter(): mvp.Presenter = presenter

    override fun initDependencies() {
        // assemble the presenter and its dependencies for this screen
        val appSurface = (application as App).getAppComponent()
        val passwordModule = PasswordModule(this)
        val activityComponents = ActivityComponents(this)
        val passwordComponent = PasswordComponent(activityComponents, passwordModule, appSurface)
        // The presenter's view comes from the component rather than being this activity directly.
        // The text watchers reach the helper labels through presenter.view.
        val view = passwordComponent.presenterProvider.get()
        val messageDisplayer = AppNavigator(this)
        val resourcesSurface = appSurface.resourcesSurface()
        val toolbarController = ToolbarController(this)
        val changePasswordUseCase = passwordComponent.createDependencies()
        val asyncRunner = ActivityTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
        // errorHandler is given its own AppNavigator, AccessibilityAnnouncer and use case
        // instances, separate from the ones passed to the presenter directly.
        val errorHandler = ErrorPresenterModule.provideErrorPresenter(
                activityComponents,
                appSurface.resourcesSurface(),
                AppNavigator(this),
                AccessibilityAnnouncer(this),
                passwordComponent.createDependencies()
        )
        val snackbarDisplay = AccessibilityAnnouncer(this)
        val progressIndicator = ProvideSurfaceFactory.create(activityComponents, ActivityProvider(this))
        val navigationHandler = appSurface.analyticsComponent()
        // This throws NullPointerException before the presenter is built if the app component
        // returns no analytics component.
        Preconditions.checkNotNull(navigationHandler)
        // This overwrites the @Inject field, so every later use of presenter, including in
        // bindViews, refers to this hand-built instance.
        presenter = ChangePasswordPresenter(
                view,
                messageDisplayer,
                resourcesSurface,
                toolbarController,
                changePasswordUseCase,
                asyncRunner,
                errorHandler,
                snackbarDisplay,
                progressIndicator,
                navigationHandler
        )
        ActivityObserver(this)
    }

    override fun bindViews() {
        // attach to the content container when the layout provides one
        val container = findViewById<ViewGroup>(R.id.processing_container)
        binding = ChangePasswordFormBinding.inflate(layoutInflater, container, container != null)

        binding.inputFormCurrentPassword.onFocusChangeListener = CurrentPasswordFocusListener(this)
        binding.inputFormNewPassword.onFocusChangeListener = NewPasswordFocusListener(this)
        binding.inputFormConfirmPassword.onFocusChangeListener = ConfirmPasswordFocusListener(this)
        binding.inputFormLinkText.setOnClickListener(EditAction(this))

        binding.inputFormSubmitBtn.setOnClickListener(PasswordToggleClickListener(this, 1))

        // The watcher is held in a val so that the new-password watcher can rerun it directly.
        val confirmPasswordWatcher = object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val confirmPasswordText = binding.inputFormConfirmPassword.text.toString()
                val newPasswordText = binding.inputFormNewPassword.text.toString()
                // The confirm validator receives both texts on every change, so it always compares
                // the latest pair.
                presenter.passwordRulesValidator.setValue(confirmPasswordText)
                presenter.passwordRulesValidator.setNewPassword(newPasswordText)

                // Validation waits until the confirm field is at least as long as the new password.
                // For example, "abc" against "abcd" is not checked until the confirm field also has
                // 4 characters.
                if (!presenter.passwordRulesValidator.isEmpty() && confirmPasswordText.length >= newPasswordText.length) {
                    // Once the confirmation reaches the new password's length, validate runs on
                    // every change, longer input included. For example, with a new password of
                    // "abcd", the confirmation "abcde" (5 >= 4) is validated. With an empty new
                    // password, any non-empty confirmation is validated. A true result shows both
                    // helpers; a false result hides only the current-password helper.
                    val passwordsMatch = presenter.passwordRulesValidator.validate()
                    val view = presenter.view
                    if (passwordsMatch) {
                        view.showCurrentPasswordHelper()
                        view.showNewPasswordHelper()
                    } else {
                        view.hideCurrentPasswordHelper()
                    }
                } else {
                    // A shorter confirmation cannot match yet: no error is shown, but an earlier
                    // match no longer holds, so submit is turned off.
                    presenter.view.hideCurrentPasswordHelper()
                }
                // Runs last because it reads the helper visibility that was just set.
                updateSubmitButton()
            }
        }
        binding.inputFormConfirmPassword.addTextChangedListener(confirmPasswordWatcher)

        binding.inputFormCurrentPassword.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val textString = s.toString()
                // Only the value is stored. This field never toggles a helper, so the submit state
                // here still depends on the other two fields.
                presenter.currentPasswordValidator.setValue(textString)

                updateSubmitButton()
            }
        })

        binding.inputFormNewPassword.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val textString = s.toString()
                presenter.newPasswordValidator.setValue(textString)
                // The confirm validator also gets the new text, so the rerun below compares
                // against it.
                presenter.passwordRulesValidator.setNewPassword(textString)

                // A confirmation already typed is checked again against the new password.
                if (binding.inputFormConfirmPassword.length() > 0) {
                    confirmPasswordWatcher.afterTextChanged(binding.inputFormConfirmPassword.text!!)
                }

                updateSubmitButton()
            }
        })

        editTextList = arrayListOf(binding.inputFormCurrentPassword, binding.inputFormNewPassword, binding.inputFormConfirmPassword)

        super.bindViews()

        // The watchers above read these lateinit validators only when text changes. The validators
        // must therefore be assigned before any text arrives; otherwise reading them throws.
        presenter.currentPasswordValidator = RequiredTextField(TextInputLayoutErrorDisplay(binding.inputFormCurrentPasswordTextInput), presenter.resources)
        presenter.viewStateStore.addValidator(presenter.currentPasswordValidator)

        // Showing an error also hides the new-password helper, which keeps submit disabled the
        // next time updateSubmitButton runs.
        presenter.newPasswordValidator =
                PasswordField(object : TextInputLayoutErrorDisplay(binding.inputFormNewPasswordTextInput) {
                    override fun showError(value: CharSequence) {
                        super.showError(value)
                        hideNewPasswordHelper()
                    }
                }, presenter.resources)
        presenter.viewStateStore.addValidator(presenter.newPasswordValidator)

        // This validator is also given newPasswordValidator. Its errors hide the current-password
        // helper that the confirm watcher shows on a match.
        presenter.passwordRulesValidator =
                PasswordConfirmField(object : TextInputLayoutErrorDisplay(binding.inputFormConfirmPasswordTextInput) {
                    override fun showError(value: CharSequence) {
                        super.showError(value)
                        hideCurrentPasswordHelper()
                    }
                }, presenter.resources, presenter.newPasswordValidator)
        presenter.viewStateStore.addValidator(presenter.passwordRulesValidator)

        // Adds a click action labelled with talkback_button, so accessibility services present the
        // link text as actionable.
        ViewCompat.setAccessibilityDelegate(binding.inputFormLinkText, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val accessibilityAction = AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, getString(R.string.talkback_button))
                info.addAction(accessibilityAction)
            }
        })

        // Pressing Done on the keyboard starts the change through the presenter. Returning false
        // lets the editor run its default handling for the action as well.
        binding.inputFormConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.changePassword()
            }
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE keeps the screen's contents out of screenshots and the recent apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * The first empty field disables submit at once. After that, both helpers must be visible. For
     * example, if all three fields are filled but the new-password helper is gone, submit stays
     * disabled.
     */
    private fun updateSubmitButton() {
        for(editText in editTextList) {
            if(editText.length() <= 0) {
                binding.inputFormSubmitBtn.isEnabled = false
                return
            }
        }
        if (binding.inputFormCurrentPasswordHelper.visibility == View.VISIBLE &&
            binding.inputFormNewPasswordHelper.visibility == View.VISIBLE) {
            binding.inputFormSubmitBtn.isEnabled = true
            return
        }
        binding.inputFormSubmitBtn.isEnabled = false
    }

    /**
     * This helper is the one the confirm watcher drives, so its text is built from the confirm
     * field's hint. It is also announced for accessibility as soon as it is shown.
     */
    override fun showCurrentPasswordHelper() {
        binding.inputFormCurrentPasswordHelper.visibility = View.VISIBLE
        val text = String.format(getString(R.string.user_account_password_helper), binding.inputFormConfirmPasswordTextInput.hint)
        binding.inputFormCurrentPasswordHelper.contentDescription = text
        binding.inputFormCurrentPasswordHelper.announceForAccessibility(text)
    }

    override fun hideCurrentPasswordHelper() {
        binding.inputFormCurrentPasswordHelper.visibility = View.GONE
    }

    /**
     * Announced in the same way, but using the new password field's hint.
     */
    override fun showNewPasswordHelper() {
        binding.inputFormNewPasswordHelper.visibility = View.VISIBLE
        val text = String.format(getString(R.string.user_account_password_helper), binding.inputFormNewPasswordTextInput.hint)
        binding.inputFormNewPasswordHelper.contentDescription = text
        binding.inputFormNewPasswordHelper.announceForAccessibility(text)
    }

    override fun hideNewPasswordHelper() {
        binding.inputFormNewPasswordHelper.visibility = View.GONE
    }

    /**
     * Finishing on every stop means that leaving the screen discards it, along with any typed
     * passwords, instead of keeping it in the back stack.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button goes through onBackPressed, so the same loading and
            // unsaved-input checks apply.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while the progress indicator shows loading.
        if (presenter.progressIndicator.isLoadingShown()) {
            return
        }
        // Any field with text brings up a confirmation dialog, and only its positive button leaves
        // the screen; cancel keeps it open. With all fields empty, back proceeds at once.
        for (editText in editTextList) {
            if (editText.length() > 0) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.alert_title_are_you_sure)
                builder.setMessage(R.string.alert_message_all_info_will_be_lost)
                // super@ChangePasswordActivity calls the base implementation directly, bypassing
                // this override's checks, which would otherwise show the dialog again.
                builder.setPositiveButton(R.string.alert_confirm) { _, _ -> super@ChangePasswordActivity.onBackPressed() }
                builder.setNegativeButton(R.string.alert_cancel, null)
                builder.show()
                return
            }
        }
        super.onBackPressed()
    }
}
