/*
 * Runs a screen whose form has a required text field, a password field and a confirmation field,
 * and whose window is marked secure. bindViews inflates the form and attaches text watchers that
 * copy each field into validators held on the injected ResetPasswordFragment object. It also sends
 * confirmation checks through that object's navigator. The activity's own navigator overrides
 * toggle two check icons, show dialogs and clear fields. The submit button is enabled only while
 * every field is non-empty and both icons are visible. bindViews reads the injected object, so
 * injectDependencies must have assigned it first.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import app.billing.PreferenceStore as EditAction
import app.callbacks.lorvario.SecretQuestionErrorDisplay2
import app.callbacks.lorvario.SecretQuestionErrorDisplay
import app.callbacks.lorvario.SecretQuestionAccessibilityDelegate
import app.callbacks.lorvario.SecretQuestionClickListener
import app.callbacks.lorvario.SecretQuestionClickListener2
import app.callbacks.lorvario.SecretQuestionDialogListener
import app.callbacks.lorvario.SecretQuestionEditorActionListener
import app.callbacks.lorvario.SecretQuestionFocusListener
import app.callbacks.lorvario.SecretQuestionFocusListener2
import app.callbacks.lorvario.SecretAnswerFocusListener as SecretQuestionFocusListener3
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binding.CoordinatorFormBinding
import app.format.SimpleTextWatcher
import javax.inject.Inject
import app.di8.ActivityComponents
import app.di8.ProvideSurfaceFactory as ProvideLoadingOverlayFactory
import app.di8.SurfaceFactory
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import app.validation.FormattedErrorDisplay
import app.validation.PasswordConfirmField
import app.validation.PasswordField
import app.validation.RequiredTextField

/**
 * Implements ResetPasswordNavigator by showing dialogs, toggling the two check icons, clearing
 * fields and leaving the screen.
 */
class SecretQuestionActivity : BaseActivity(), ActionBarHost, ResetPasswordFragment.ResetPasswordNavigator  {
    
    /**
     * Holds the form's validators, validator group, navigator and state. It is assigned by hand in
     * injectDependencies and read by bindViews and onBackPressed, so it must be set before either
     * runs.
     */
    @Inject
    lateinit var secretQuestionPresenter: ResetPasswordFragment
    
    /**
     * Assigned in bindViews; every override below that touches a view reads it, so none may run
     * before bindViews.
     */
    lateinit var binding: CoordinatorFormBinding

    /** The presenter as the form's listeners use it; set once bindViews has built the fields. */
    @JvmField
    var presenter: SecretQuestionActivityPresenter? = null

    /**
     * All three inputs, in the order third, second, first; updateContinueEnabled and showResetForm
     * walk this list.
     */
    lateinit var allInputs: ArrayList<TextInputEditText>
    /**
     * Only the password and confirmation inputs; clearPasswordFields empties these and leaves the
     * third input's text in place.
     */
    lateinit var passwordInputs: ArrayList<TextInputEditText>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE makes the system treat the window content as secure, keeping the typed
        // passwords out of screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(R.layout.activity_secret_question)
    }

    override fun bindViews() {
        val container: ViewGroup? = findViewById(R.id.activity_content)
        // The view is inflated without attaching it and then added to the container by hand. If
        // activity_content is absent, the view is still bound but never shown.
        val view = layoutInflater.inflate(R.layout.content_secret_question, container, false)
        if (container != null) {
            container.addView(view)
        }

        // Builds the exception thrown when a required child is absent, naming the missing view's
        // resource entry, so a layout mismatch fails at once in bindViews.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.submit_button)
            ?: throw missingView(R.id.submit_button)
        val firstInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.first_input)
            ?: throw missingView(R.id.first_input)
        val secondInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.second_input)
            ?: throw missingView(R.id.second_input)
        val thirdInput = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.third_input)
            ?: throw missingView(R.id.third_input)
        val firstIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.first_icon)
            ?: throw missingView(R.id.first_icon)
        val secondIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.second_icon)
            ?: throw missingView(R.id.second_icon)
        val firstInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.first_input_layout)
            ?: throw missingView(R.id.first_input_layout)
        val secondInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.second_input_layout)
            ?: throw missingView(R.id.second_input_layout)
        val thirdInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.third_input_layout)
            ?: throw missingView(R.id.third_input_layout)
        // These three views are only checked for presence and are not kept in the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.description_title)
            ?: throw missingView(R.id.description_title)
        ViewBindings.findChildViewById<TextView>(view, R.id.description_text)
            ?: throw missingView(R.id.description_text)
        val firstLabel = ViewBindings.findChildViewById<TextView>(view, R.id.first_label)
            ?: throw missingView(R.id.first_label)
        ViewBindings.findChildViewById<TextView>(view, R.id.info_label)
            ?: throw missingView(R.id.info_label)
        val secondLabel = ViewBindings.findChildViewById<TextView>(view, R.id.second_label)
            ?: throw missingView(R.id.second_label)

        // The root of content_secret_question must be a CoordinatorLayout, or this cast throws;
        // the children are passed to CoordinatorFormBinding by position.
        binding = CoordinatorFormBinding(
            view as CoordinatorLayout, submitButton, firstInput, secondInput, thirdInput,
            firstIcon, secondIcon, firstInputLayout, secondInputLayout, thirdInputLayout, firstLabel, secondLabel
        )
        binding.messageText.setOnClickListener(SecretQuestionClickListener(this, 0))
        binding.actionButton.setOnClickListener(SecretQuestionClickListener2(this, 0))
        // The third input is a plain required field: its text goes to cardNumberInput and the
        // submit button is re-evaluated.
        binding.thirdEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                secretQuestionPresenter.cardNumberInput.setValue(s.toString())
                updateContinueEnabled()
            }
        })
        // Checks the confirmation (firstEditText) against the password (secondEditText). Both
        // texts are copied into cardVerifier first, so it always compares the current contents.
        val confirmPasswordWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                secretQuestionPresenter.cardVerifier.value = binding.firstEditText.text.toString()
                secretQuestionPresenter.cardVerifier.expectedPassword = binding.secondEditText.text.toString()

                val navigator = secretQuestionPresenter.navigator
                // Before a successful check, a match is tried only once the confirmation is
                // non-empty and as long as the password. For example, typing abc against abc1
                // stays silent until the fourth character. Once isCardLinked reports true, every
                // edit is checked.
                if ((!secretQuestionPresenter.cardVerifier.isEmpty && s.length == binding.secondEditText.text!!.length && !navigator.isCardLinked())
                    || navigator.isCardLinked()
                ) {
                    // On a match, showLoading and showCardExpired in this activity's overrides
                    // make both check icons visible. On a mismatch, hideLoading hides the first
                    // icon, so isCardLinked turns false again.
                    if (secretQuestionPresenter.cardVerifier.validate()) {
                        navigator.showLoading()
                        navigator.showCardExpired()
                    } else {
                        navigator.hideLoading()
                    }
                }
                updateContinueEnabled()
            }
        }
        binding.secondEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                secretQuestionPresenter.cardCscInput.setValue(s.toString())
                // The verifier gets the new password so that any later confirmation check compares
                // against it.
                secretQuestionPresenter.cardVerifier.setNewPassword(s.toString())
                // A confirmation already checked is checked again against the new password.
                if (secretQuestionPresenter.navigator.isCardLinked()) {
                    confirmPasswordWatcher.afterTextChanged(binding.firstEditText.text!!)
                }
                updateContinueEnabled()
            }
        })
        // This same watcher object is also called directly from the password watcher, so both
        // paths share one check.
        binding.firstEditText.addTextChangedListener(confirmPasswordWatcher)
        binding.thirdEditText.onFocusChangeListener =
            SecretQuestionFocusListener(this)
        binding.secondEditText.onFocusChangeListener =
            SecretQuestionFocusListener2(this)
        binding.firstEditText.onFocusChangeListener =
            SecretQuestionFocusListener3(this)
        // The lists are filled after the watchers are attached; updateContinueEnabled reads the
        // lateinit allInputs, so a text change before this point would throw.
        allInputs = ArrayList()
        allInputs.add(binding.thirdEditText)
        allInputs.add(binding.secondEditText)
        allInputs.add(binding.firstEditText)
        passwordInputs = ArrayList()
        passwordInputs.add(binding.secondEditText)
        passwordInputs.add(binding.firstEditText)
        super.bindViews()

        ViewCompat.setAccessibilityDelegate(
            binding.messageText,
            SecretQuestionAccessibilityDelegate(this)
        )


        val title = getString(R.string.secret_question_title)

        // Each validator shows its error on the matching input layout using the screen title, and
        // is added to validatorGroup, which isFormValid consults.
        secretQuestionPresenter.cardNumberInput = RequiredTextField(
            FormattedErrorDisplay(binding.thirdInputLayout, title),
            secretQuestionPresenter.resources
        ).also { secretQuestionPresenter.validatorGroup.addValidator(it) }
        secretQuestionPresenter.cardCscInput = PasswordField(
            SecretQuestionErrorDisplay(
                this,
                binding.secondInputLayout,
                title
            ), secretQuestionPresenter.resources
        ).also { secretQuestionPresenter.validatorGroup.addValidator(it) }
        // The confirmation validator is built on cardCscInput, so the password validator must be
        // created before it.
        secretQuestionPresenter.cardVerifier = PasswordConfirmField(
            SecretQuestionErrorDisplay2(
                this,
                binding.firstInputLayout,
                title
            ), secretQuestionPresenter.resources, secretQuestionPresenter.cardCscInput
        ).also { secretQuestionPresenter.validatorGroup.addValidator(it) }

        binding.firstEditText.setOnEditorActionListener(
            SecretQuestionEditorActionListener(this)
        )
        presenter = SecretQuestionActivityPresenter(secretQuestionPresenter)
    }


    /**
     * This and the other dialog methods that pass a null button listener get a button that only
     * dismisses the dialog.
     */
    override fun showCardInvalid() {
        val dialog =
            AlertDialog.Builder(this)
        dialog.setTitle(R.string.cancel_sensor_card_invalid_dialogue_title)
        dialog.setMessage(R.string.cancel_sensor_card_invalid_dialogue_message)
        dialog.setPositiveButton(R.string.ok, null)
        dialog.show()
    }

    override fun showAccountLocked() {
        val dialog =
            AlertDialog.Builder(this)
        dialog.setTitle(R.string.cancel_sensor_account_locked_dialogue_title)
        dialog.setMessage(R.string.cancel_sensor_account_locked_dialogue_message)
        dialog.setPositiveButton(R.string.ok, null)
        dialog.show()
    }

    /**
     * Marks the password field as accepted: the second icon appears, and its content description,
     * built from list_selected_item and the field hint, is announced.
     */
    override fun showCardExpired() {
        binding.secondIcon.visibility = View.VISIBLE
        val label = String
            .format(getString(R.string.list_selected_item), binding.secondInputLayout.hint)
        binding.secondIcon.contentDescription = label
        binding.secondIcon.announceForAccessibility(label)
    }

    override fun showCardBlocked() {
        val dialog =
            AlertDialog.Builder(this)
        dialog.setTitle(R.string.cancel_sensor_card_blocked_dialogue_title)
        dialog.setMessage(R.string.cancel_sensor_card_blocked_dialogue_message)
        dialog.setPositiveButton(R.string.cancel_sensor_card_positive_button, null)
        dialog.show()
    }

    override fun showNetworkError() {
        // With the second icon gone, the next updateContinueEnabled call disables submit.
        binding.secondIcon.visibility = View.GONE
    }

    /** Re-evaluates whether the form can be submitted. */
    fun refreshForm() {
        updateContinueEnabled()
    }

    /**
     * Enables submit only when no input is empty and both icons are visible. For example, with all
     * three fields filled but the second icon hidden by showNetworkError, the button stays
     * disabled.
     */
    fun updateContinueEnabled() {
        var hasEmptyInput = false
        for (input in allInputs) {
            if (input.length() <= 0) {
                hasEmptyInput = true
                break
            }
        }
        binding.actionButton.isEnabled = !hasEmptyInput
                && binding.firstIcon.visibility == View.VISIBLE && binding.secondIcon.visibility == View.VISIBLE
    }

    /**
     * Shows the first check icon beside the confirmation layout and announces it. isCardLinked
     * reads this same visibility, so calling this switches the confirmation watcher to checking
     * every edit.
     */
    override fun showLoading() {
        binding.firstIcon.visibility = View.VISIBLE
        val label = String
            .format(getString(R.string.list_selected_item), binding.firstInputLayout.hint)
        binding.firstIcon.contentDescription = label
        binding.firstIcon.announceForAccessibility(label)
    }

    override fun hideLoading() {
        binding.firstIcon.visibility = View.GONE
    }

    override fun showMessage(message: String?) {
        binding.titleText.text = message
    }

    override fun navigateBack() {
        // Calls BaseActivity's onBackPressed directly, skipping this class's override and its
        // loading and success checks.
        super.onBackPressed()
    }

    override fun isCardLinked(): Boolean {
        // True exactly while the first icon is visible, that is, from a successful confirmation
        // check until hideLoading.
        return binding.firstIcon.visibility == View.VISIBLE
    }


    override fun showResetForm() {
        // setText fires each input's text watchers, so clearing also pushes empty values into the
        // validators and disables submit.
        for (input in allInputs) {
            input.setText("")
        }
    }

    override fun showResetLimitReached() {
        val dialog =
            AlertDialog.Builder(this)
        dialog.setTitle(R.string.too_many_login_attempts_title)
        dialog.setMessage(R.string.too_many_login_attempts_message)
        dialog.setPositiveButton(R.string.ok, null)
        dialog.show()
    }

    override fun closeScreen() {
        finish()
    }

    /** Keeps the number of the card whose password is being reset. */
    override fun initLorvaRioService(value: String) {
        secretQuestionPresenter.lorvaRioNumber = value
    }

    override fun showPasswordMismatch() {
        binding.firstInputLayout.error = getString(R.string.id_the_passwords_do_not_match)
    }

    /**
     * True only when every validator added in bindViews passes.
     */
    override fun isFormValid(): Boolean = secretQuestionPresenter.validatorGroup.allValid()

    override fun clearPasswordFields() {
        // As in showResetForm, the watchers run for each cleared field.
        for (input in passwordInputs) {
            input.setText("")
        }
    }

    override fun showResetSuccess() {
        val dialog =
            AlertDialog.Builder(this)
        dialog.setTitle(R.string.edit_password_success_title)
        dialog.setMessage(R.string.edit_password_success_message)
        // The positive button hands control to SecretQuestionDialogListener; the negative button
        // only dismisses the dialog.
        dialog.setPositiveButton(
            R.string.action_login_success,
            SecretQuestionDialogListener(this)
        )
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.show()
    }

    override fun onBackPressed() {
        // Back presses are ignored while the loading overlay is shown.
        if (secretQuestionPresenter.progressView.isLoadingShown) return

        // After a successful reset, the navigator shows the success dialog instead of leaving;
        // otherwise it navigates back.
        if (secretQuestionPresenter.stateHolder.isSuccess) {
            secretQuestionPresenter.navigator.showResetSuccess()
        } else {
            secretQuestionPresenter.navigator.navigateBack()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle the ActionBar's back/home button
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                // Returning true marks the home item as handled.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_MODE = 0

        /** Leaves the screen with the normal back handling, bypassing the success-dialog check. */
        @JvmStatic
        fun superBackPress(activity: SecretQuestionActivity) {
            activity.navigateBack()
        }

        /**
         * Switches the field between plain text (null transformation) and masked text. If the
         * field has focus, the cursor is kept where it was.
         */
        @JvmStatic
        fun setPasswordVisible(
            editText: TextInputEditText,
            isVisible: Boolean
        ) {
            // Save cursor position
            var index: Int? = null
            if (editText.hasFocus()) {
                index = editText.selectionStart
            }

            // Set Password visible (or invisible)
            editText.transformationMethod = if (isVisible) {
                null
            } else {
                PasswordTransformationMethod()
            }

            // Restore cursor position
            if (index != null) {
                editText.setSelection(index)
            }
        }
    }

    // Injection -----------------------------------------------------------------------------------
    override fun getPresenter() = secretQuestionPresenter
    override fun injectDependencies() {
        // The Application must be App, or this cast throws.
        val appComponent = (application as App).appComponent
        val dialogHelper = DialogHelper(this)
        val configurableComponents = ActivityComponents(this)

        val homeComponent = SecretQuestionComponent(configurableComponents, dialogHelper, appComponent)

        // The form object is built by hand from a SecretQuestionComponent. Its dispatcher runs
        // tasks on AsyncTask.SERIAL_EXECUTOR, which executes them one at a time in submission
        // order.
        secretQuestionPresenter = ResetPasswordFragment(
            homeComponent.navigatorProvider.get(),
            ActivityTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR),
            SurfaceFactory.provideErrorPresenter(configurableComponents, appComponent.resourceProvider(), AppNavigator(this), AccessibilityAnnouncer(this), homeComponent.opalAccountService),
            ProvideLoadingOverlayFactory.create(configurableComponents, ActivityProvider(this)),
            AppNavigator(this),
            homeComponent.opalAccountService,
            EditAction(appComponent.keyValueStore()),
            AccessibilityAnnouncer(this),
            appComponent.analyticsComponent(),
            ToolbarController(this),
            appComponent.resourceProvider()
        )
    }
}
