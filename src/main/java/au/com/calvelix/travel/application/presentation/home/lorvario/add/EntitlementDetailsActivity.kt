/*
 * Gathers an entitlement card's number, first and last name, date of birth and two issuer choices,
 * and passes each value to a LorvaRioFormPresenter. It also carries out the view callbacks that
 * presenter makes. injectDependencies builds the presenter from an issuer tree and a card input,
 * both parsed as JSON from the launching intent. bindViews inflates the form into
 * feedback_form_container and attaches click listeners. Most other overrides either link one
 * widget to a presenter field through bindField and an error listener, or show a dialog, switch
 * visibility or finish the screen. Both presenter and binding are lateinit, so each must be
 * assigned before any callback that reads it runs.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.EntitlementIssuerTree
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView
import au.com.calvelix.travel.application.presentation.help.privacypolicy.PrivacyPolicyActivity
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import mvp.Presenter
import app.binding.EntitlementDetailsBinding
import app.callbacks.lorvario.DatePickerClickListener
import app.callbacks.lorvario.DialogConfirmListener
import app.callbacks.lorvario.EntitlementCheckedListener
import app.callbacks.lorvario.EntitlementDetailsClickListener
import app.callbacks.lorvario.EntitlementDismissListener
import app.callbacks.lorvario.EntitlementDismissListener2
import app.callbacks.lorvario.EntitlementDismissListener3
import app.callbacks.lorvario.FocusClearClickListener
import app.callbacks.lorvario.LorvaRioField
import app.callbacks.lorvario.RectScrollRunnable
import app.callbacks.lorvario.ToggleClickListener
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import dagger.internal.Preconditions
import app.format.StringListAdapter
import app.format.SydneyDateFormat
import app.session.ActionBarHost
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.ToolbarController
import app.billing.RouteSearchSource
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import toolbar.BaseActivity
import toolbar.BaseToolbarActivity
import app.ui.KeyboardUtils
import app.validation.ConsentField
import app.validation.Validator
import java.util.Calendar
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Collects the entitlement card details.
 * Uses `LorvaRioFormPresenter` as its `Presenter`.
 */
class EntitlementDetailsActivity : BaseActivity(), ActionBarHost, LorvaRioFormPresenter.LorvaRioFormView
{

    // region properties --------------------------------------------------------------------------------

    @Inject
    lateinit var presenter: LorvaRioFormPresenter

    // Assigned in bindViews; reading it before then throws UninitializedPropertyAccessException.
    lateinit var binding: EntitlementDetailsBinding
    // Given a fresh calendar from SydneyDateFormat.newSydneyCalendar() each time showFormFields
    // runs.
    lateinit var dateOfBirthCalendar: Calendar
    // Created in showIssuerCategories; the first spinner's selection listener reads it, so
    // categories must be shown before a real selection arrives.
    lateinit var firstIssuerAdapter: StringListAdapter
    // Created in showIssuerNames; selectSecondIssuer and hideIssuerList both read it and throw if
    // it was never assigned.
    lateinit var secondIssuerAdapter: StringListAdapter


    companion object {
        /**
         * Both spinner listeners treat this position as no choice and only forward positions
         * greater than it, so a selection of 0 sets no field value.
         */
        const val INITIAL_POSITION = 0
    }

    // endregion properties -----------------------------------------------------------------------------


    // region abstract methods --------------------------------------------------------------------------

    override fun getBasePresenter(): Presenter = presenter
    // endregion abstract methods -----------------------------------------------------------------------


    // region lifecycle methods -------------------------------------------------------------------------

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViews looks up feedback_form_container with findViewById, which can only succeed
        // once a content view holding that container is set here.
        setContentView(R.layout.activity_entitlement_details)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up item goes through onBackPressed so it gets the same unsaved-input check
        // as the back key; all other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // True when any of the six presenter fields is non-null and non-empty. A null field counts
        // as empty because `null?.isEmpty() == false` is false. For example, only lastNameField =
        // "Lee" gives true.
        val hasInput = presenter.cardNumberField?.isEmpty() == false
            || presenter.firstNameField?.isEmpty() == false
            || presenter.lastNameField?.isEmpty() == false
            || presenter.dateOfBirthField?.isEmpty() == false
            || presenter.firstIssuerField?.isEmpty() == false
            || presenter.secondIssuerField?.isEmpty() == false

        if (presenter.loadingState.isLoadingShown()) {
            // Back is ignored while a request is in progress
        } else {
            // With input, showDatePicker opens a confirm/cancel dialog before leaving; with no
            // input, hideLoading calls the superclass back handler and the screen closes at once.
            // Both calls go through presenter.view rather than this activity.
            when (hasInput) {
                true -> presenter.view.showDatePicker()
                false -> presenter.view.hideLoading()
            }
        }
    }

    // endregion lifecycle methods ----------------------------------------------------------------------


    // region injection ---------------------------------------------------------------------------------

    override fun injectDependencies() {
        // Gson returns null for a missing extra, and the `tree!!` and `card!!` arguments below
        // then throw a NullPointerException. The screen therefore needs both EXTRA_TREE_INPUT and
        // EXTRA_CARD_INPUT holding JSON that parses to non-null objects.
        val gson = Gson()
        val tree = GsonInstrumentation.fromJson(
            gson,
            intent.getStringExtra("EXTRA_TREE_INPUT"),
            EntitlementIssuerTree::class.java
        )
        val card = GsonInstrumentation.fromJson(
            gson,
            intent.getStringExtra("EXTRA_CARD_INPUT"),
            LorvaRioInput::class.java
        )
        // Defaults to false when the launching intent does not carry the flag.
        val fromReg = intent.getBooleanExtra("EXTRA_IS_FROM_REGISTRATION", false)
        val appComponent = (application as App).appComponent
        val analytics = appComponent.analytics()
        // Dagger's check throws a NullPointerException if the component returns null analytics, so
        // the failure shows here rather than inside the presenter.
        Preconditions.checkNotNullFromComponent(analytics)
        // SERIAL_EXECUTOR runs submitted tasks one at a time in submission order;
        // ActivityTaskDispatcher gets this executor.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        // The presenter is built by hand from app-component pieces and this activity, which
        // overwrites the @Inject field. Its arguments are positional, so reordering them changes
        // which dependency each parameter receives.
        presenter = LorvaRioFormPresenter(
            this,
            RouteSearchSource(appComponent.authRepository(), appComponent.lorvaRioRepository()),
            ActivityTaskDispatcher(this, executor),
            appComponent.resourceProvider(),
            AppNavigator(this),
            analytics,
            LoadingOverlay(this, ActivityProvider(this)),
            AccessibilityAnnouncer(this),
            ToolbarController(this),
            ComponentProvider(ActivityComponents(this), appComponent).errorPresenter(),
            tree!!,
            card!!,
            fromReg
        )
    }

    // endregion injection ------------------------------------------------------------------------------


    // region helper methods ----------------------------------------------------------------------------

    override fun bindViews() {
        // With attachToParent true, the binding's root is added into feedback_form_container.
        // super.bindViews runs only after this, so binding already exists when the superclass code
        // runs.
        binding = EntitlementDetailsBinding.inflate(
            layoutInflater,
            findViewById<ViewGroup>(R.id.feedback_form_container),
            true
        )
        super.bindViews()

        binding.secondButton.setOnClickListener(EntitlementDetailsClickListener(this))
        binding.secondLinearLayout.setOnClickListener(ToggleClickListener(this, 0))
        binding.firstButton.setOnClickListener(FocusClearClickListener(this))
    }

    fun bindFieldValidation(layout: TextInputLayout, editText: EditText, field: LorvaRioField) {
        // Setting the live region to NONE on Material's internal textinput_error view stops error
        // text from being announced automatically. The `!!` throws if the layout holds no view
        // with that id.
        ViewCompat.setAccessibilityLiveRegion(
            layout.findViewById<View>(R.id.textinput_error)!!,
            ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE
        )
        // Registers the layout's id and a LayoutErrorCallback for the field, so the presenter's
        // validation can set or clear the error text on this layout.
        presenter.bindField(field, layout.id, LayoutErrorCallback(layout))
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke sends the trimmed text, so typing "  Ana " stores "Ana". Null
                // text is sent as "". Only onTextChanged forwards values; the other two callbacks
                // are empty.
                presenter.setFieldValue(field, (text ?: "").trim().toString())
            }

            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    /**
     * Restores the normal look of an issuer spinner.
     */
    private fun clearSpinnerError(view: SpinnerInputLayoutView) {
        // Undoes all four changes made by showSpinnerError: the hint, the error message, the hint
        // colour and the spinner tint. Keeping the two methods touching the same properties lets
        // each fully reverse the other.
        view.setHintVisible(false)
        view.setErrorMessage("")
        view.hint.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))
        ViewCompat.setBackgroundTintList(
            view.spinner,
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.text_secondary))
        )
    }

    /**
     * Marks an issuer spinner as invalid and shows [message] on it.
     */
    private fun showSpinnerError(view: SpinnerInputLayoutView, message: CharSequence) {
        view.setHintVisible(true)
        view.setErrorMessage(message)
        // The same alert_red colour goes to both the hint text and the spinner tint, so the two
        // change colour together.
        view.hint.setTextColor(ContextCompat.getColor(this, R.color.alert_red))
        ViewCompat.setBackgroundTintList(
            view.spinner,
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.alert_red))
        )
    }


    // Nothing is displayed; the text is only announced to accessibility services, from
    // secondLinearLayout.
    override fun showToast(announcement: String) = binding.secondLinearLayout.announceForAccessibility(announcement)

    override fun showError(contentDescription: String) {
        // Only the content description changes, so the text is heard by screen readers but not
        // shown.
        binding.secondLinearLayout.contentDescription = contentDescription
    }

    override fun showErrorResource(resourceView: Int) {
        // The `!!` throws if no view has the given id. The rect covers the view's own bounds, so a
        // view measured 300×80 gives Rect(0, 0, 300, 80). Posting to the main looper runs the
        // runnable on a later pass of the main loop, not inside this call.
        val view = findViewById<View>(resourceView)!!
        val rectangle = Rect(0, 0, view.width, view.height)
        val scrollRunnable = RectScrollRunnable(view, rectangle)
        Handler(Looper.getMainLooper()).post(scrollRunnable)
    }

    override fun showFormFields() {
        with(binding.pickerLayout) {
            // Passes null as the first argument and the same label string for both text arguments.
            configure(
                null,
                getString(R.string.entitlement_top_label_text),
                getString(R.string.entitlement_top_label_text),
                R.drawable.ic_remote_calendar
            )
        }
        dateOfBirthCalendar = SydneyDateFormat.newSydneyCalendar()
        binding.pickerLayout.setOnClickListener(DatePickerClickListener(this))

        // The date-of-birth picker shows errors by switching its errorHidden flag and changing its
        // tint between alert_red and picker_tint. The error message text is not passed to the
        // layout.
        val dateOfBirthErrorListener = object : Validator.ErrorListener {
            override fun showError(errorMessage: CharSequence) {
                binding.pickerLayout.errorHidden = false
                ViewCompat.setBackgroundTintList(
                    binding.pickerLayout,
                    ColorStateList.valueOf(ContextCompat.getColor(this@EntitlementDetailsActivity, R.color.alert_red))
                )
            }

            override fun clearError() {
                binding.pickerLayout.errorHidden = true
                ViewCompat.setBackgroundTintList(
                    binding.pickerLayout,
                    ColorStateList.valueOf(ContextCompat.getColor(this@EntitlementDetailsActivity, R.color.picker_tint))
                )
            }
        }
        // Links DATE_OF_BIRTH to the picker's id, so the presenter's validation reaches the
        // listener above.
        presenter.bindField(LorvaRioField.DATE_OF_BIRTH, binding.pickerLayout.id, dateOfBirthErrorListener)
    }

    override fun hideFormFields() {
        // The dialog has only a negative button, whose click is handled by
        // EntitlementDismissListener3.
        val alertDialog =
            AlertDialog
                .Builder(this)
                .setTitle(R.string.entitlement_registration_will_be_completed_alert_title)
                .setMessage(R.string.entitlement_registration_will_be_completed_alert_text)
                .setNegativeButton(R.string.entitlement_registration_will_be_completed_alert_negative_text, EntitlementDismissListener3())
        alertDialog.show()
    }

    // Unchecks the consent checkbox.
    override fun hideErrors() = binding.checkBox.setChecked(false)

    override fun showEmptyForm() {
        // Uses the same message string as the hideFormFields dialog, under a different title, with
        // EntitlementDismissListener as its only button.
        AlertDialog.Builder(this).setTitle(R.string.entitlement_no_card_form_dialog_title)
            .setMessage(R.string.entitlement_registration_will_be_completed_alert_text)
            .setNegativeButton(
                R.string.entitlement_no_card_form_dialog_button_negative_text,
                EntitlementDismissListener()
            )
            .show()
    }

    override fun showDatePicker() {
        // onBackPressed opens this dialog when fields hold input. The positive button's
        // DialogConfirmListener is given this activity.
        AlertDialog
            .Builder(this)
            .setTitle(R.string.entitlement_date_picker_dialog_title)
            .setMessage(R.string.entitlement_date_picker_dialog_message)
            .setPositiveButton(R.string.entitlement_date_picker_dialog_confirm_text, DialogConfirmListener(this))
            .setNegativeButton(R.string.entitlement_date_picker_dialog_cancel_text, EntitlementDismissListener2())
            .show()
    }

    override fun hideDatePicker() {
        // The checkbox is unchecked before the checked-change listener is attached, so this reset
        // does not fire EntitlementCheckedListener. The ConsentField then becomes both the
        // presenter's errorTarget and a validator in its fieldGroup.
        binding.checkBox.isChecked = false
        val consentField = ConsentField(
            binding.checkBox.id,
            ConsentValidationListener(presenter),
            presenter.resources,
            true
        )
        presenter.errorTarget = consentField
        presenter.fieldGroup.addValidator(consentField)
        binding.checkBox.setOnCheckedChangeListener(EntitlementCheckedListener(this))
    }

    override fun showCardError() {
        // A null click listener on the positive button means a click just dismisses the dialog.
        AlertDialog
            .Builder(this)
            .setTitle(R.string.no_results_screen_title)
            .setMessage(R.string.no_results_screen_message_opal_add)
            .setPositiveButton(R.string.no_results_screen_primary_button_text_opal_add, null)
            .show()
    }

    override fun showLoading() {
        // The `with` block only makes `this` refer to the activity explicitly. What shows is an
        // AlertDialog with the loading title and message.
        with(this@EntitlementDetailsActivity) {
            AlertDialog.Builder(this)
                .setTitle(R.string.add_card_loading_title)
                .setMessage(R.string.add_card_loading_message)
                .setPositiveButton(R.string.no_results_screen_primary_button_text_opal_add, null)
                .show()
        }
    }

    override fun showIssuerCategories(options: List<String>) {
        // Each call replaces the adapter, so a new option list resets the spinner's contents.
        firstIssuerAdapter =
            StringListAdapter(
                layoutInflater,
                options,
                emptyList(),
                0,
                getString(R.string.entitlement_first_issuer_text)
            )
        with(binding.entitlementDetailsFirstIssuerSpinner.spinner) { adapter = firstIssuerAdapter }
    }

    override fun enableIssuerSpinner() {
        // Shows the second spinner; hideIssuerList hides it again with GONE.
        binding.entitlementDetailsSecondIssuerSpinner.visibility = View.VISIBLE
    }

    override fun showIssuerNames(options: List<String>) {
        secondIssuerAdapter =
            StringListAdapter(
                layoutInflater,
                options,
                emptyList(),
                0,
                getString(R.string.entitlement_select_institution_text)
            )
        with(binding.entitlementDetailsSecondIssuerSpinner.spinner) { adapter = secondIssuerAdapter }
    }

    override fun resetFieldErrors() {
        // Inside this `with`, `this` is the spinner view, which is why the activity's binding and
        // methods are reached through this@EntitlementDetailsActivity.
        with(binding.entitlementDetailsSecondIssuerSpinner) {
            setupSpinner(
                this@EntitlementDetailsActivity,
                getString(R.string.entitlement_select_institution_text),
                getString(R.string.entitlement_select_institution_text_from_picker_layout)
            )
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // For example, choosing the prompt row at 0 does nothing, while choosing
                    // position 2 calls selectSecondIssuer(2).
                    if (position > INITIAL_POSITION) {
                        selectSecondIssuer(position)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            val issuerNameErrorListener = object : Validator.ErrorListener {
                override fun showError(errorMessage: CharSequence) {
                    showSpinnerError(this@EntitlementDetailsActivity.binding.entitlementDetailsSecondIssuerSpinner, errorMessage)
                }

                override fun clearError() {
                    clearSpinnerError(this@EntitlementDetailsActivity.binding.entitlementDetailsSecondIssuerSpinner)
                }
            }
            // Links SECOND_ISSUER to this spinner's id, so the presenter's validation shows and
            // clears errors through the listener above.
            presenter.bindField(LorvaRioField.SECOND_ISSUER, this@EntitlementDetailsActivity.binding.entitlementDetailsSecondIssuerSpinner.id, issuerNameErrorListener)
        }
    }

    override fun clearFieldErrors() {
        // Sets up the first spinner the same way as resetFieldErrors sets up the second, but does
        // the selection steps inline instead of through a helper.
        with(binding.entitlementDetailsFirstIssuerSpinner) {
            setupSpinner(
                this@EntitlementDetailsActivity, getString(R.string.entitlement_first_issuer_text),
                getString(R.string.entitlement_first_issuer_text_from_picker_layout)
            )
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    if (position > INITIAL_POSITION) {
                        // Stores the chosen item in the presenter, shows the hint, records the
                        // index in the adapter, and then calls notifyDataSetChanged so the spinner
                        // redraws using that index.
                        presenter.setFieldValue(LorvaRioField.FIRST_ISSUER, firstIssuerAdapter.getItem(position))
                        this@EntitlementDetailsActivity.binding.entitlementDetailsFirstIssuerSpinner.setHintVisible(true)
                        firstIssuerAdapter.selectedIndex = position
                        firstIssuerAdapter.notifyDataSetChanged()
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }

            val issuerCategoryErrorListener = object : Validator.ErrorListener {
                override fun showError(errorMessage: CharSequence) {
                    showSpinnerError(this@EntitlementDetailsActivity.binding.entitlementDetailsFirstIssuerSpinner, errorMessage)
                }

                override fun clearError() {
                    clearSpinnerError(this@EntitlementDetailsActivity.binding.entitlementDetailsFirstIssuerSpinner)
                }
            }
            presenter.bindField(LorvaRioField.FIRST_ISSUER, this@EntitlementDetailsActivity.binding.entitlementDetailsFirstIssuerSpinner.id, issuerCategoryErrorListener)
        }
    }

    fun selectSecondIssuer(position: Int) {
        // Reads the item from secondIssuerAdapter, so showIssuerNames must have run first. The
        // later steps match those of the first spinner's listener.
        presenter.setFieldValue(LorvaRioField.SECOND_ISSUER, secondIssuerAdapter.getItem(position))
        binding.entitlementDetailsSecondIssuerSpinner.setHintVisible(true)
        secondIssuerAdapter.selectedIndex = position
        secondIssuerAdapter.notifyDataSetChanged()
    }

    override fun clearForm() {
        with(binding.inputCardNumber) {
            val emailView = binding.editCardNumber
            // Each block links one TextInputLayout and its EditText, here named emailView, to a
            // LorvaRioField through bindFieldValidation.
            bindFieldValidation(binding.inputCardNumber, emailView, LorvaRioField.CARD_NUMBER)
        }

        with(binding.inputFirstName) {
            val emailView = binding.editFirstName
            bindFieldValidation(binding.inputFirstName, emailView, LorvaRioField.FIRST_NAME)
        }

        with(binding.inputLastName) {
            val emailView = binding.editLastName
            bindFieldValidation(binding.inputLastName, emailView, LorvaRioField.LAST_NAME)
        }
    }

    override fun showNameError() {
        // Returns RESULT_OK to the caller and closes the screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Calls the superclass handler directly and skips this class's onBackPressed override, so it
    // always leaves, even when fields hold input.
    override fun hideLoading() = super.onBackPressed()

    override fun hideKeyboard() = KeyboardUtils.hideKeyboard(this)

    // Confirming the leave dialog of showDatePicker leaves the screen although fields hold text.
    override fun onDialogConfirmed() = hideLoading()

    override fun hideIssuerList() {
        // Calls selectSecondIssuer(0) directly and skips the position check, so the presenter
        // receives the adapter's item at 0 and the selection is reset before the spinner is
        // hidden.
        selectSecondIssuer(INITIAL_POSITION)
        binding.entitlementDetailsSecondIssuerSpinner.visibility = View.GONE
    }

    override fun showSuccessDialog() {
        // Despite the name, no dialog opens: it hides the keyboard, restyles firstLinearLayout
        // with tint_button_primary and shows titleText.
        KeyboardUtils.hideKeyboard(this)
        binding.firstLinearLayout.setBackgroundResource(R.drawable.tint_button_primary)
        binding.titleText.visibility = View.VISIBLE
    }

    override fun showConfirmation() {
        // Opens PrivacyPolicyActivity through BaseToolbarActivity.startForResultSameLayer, with
        // this activity as the caller.
        BaseToolbarActivity.startForResultSameLayer(this@EntitlementDetailsActivity, Intent(this@EntitlementDetailsActivity,
            PrivacyPolicyActivity::class.java))
    }

    /**
     * Shows and clears validation errors on a [TextInputLayout].
     * @property layout The [TextInputLayout] that displays the error.
     */
    class LayoutErrorCallback(val layout: TextInputLayout) : Validator.ErrorListener {
        /**
         * Sets [errorMessage] on [layout].
         */
        override fun showError(errorMessage: CharSequence) = layout.setError(errorMessage)

        /**
         * Clears the error on [layout].
         */
        override fun clearError() = layout.setError(null)
    }

}

// endregion helper methods -------------------------------------------------------------------------
