/*
 * Hosts the personal-details step of registration: name, address, email and phone text fields,
 * country and state spinners, and a date-of-birth picker. Each field is registered with the
 * presenter under a PersonalDetailsField key, together with an error listener that the presenter's
 * validation uses to show or clear errors. Text edits and spinner picks push values into the
 * presenter through setValue. Back and toolbar-home navigation ask presenter.fieldList whether any
 * field is invalid and then go through presenter.view, either to a discard dialog or to goBack.
 * The presenter must be built in injectDependencies before any bind or configure method runs,
 * since they all call it.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.analytics3.AccessibilityAnnouncer
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView
import com.google.android.material.textfield.TextInputLayout
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import app.binding.FeedbackDetailsBinding
import app.format.StringListAdapter
import app.format.spaceBetweenChars
import app.validation.TextInputLayoutErrorDisplay
import feedbackcontact.AccessibilityTextDelegate
import app.format.SydneyDateFormat
import app.onboarding.handlers.DateOfBirthClickListener
import app.onboarding.handlers.DialogConfirmListener
import app.onboarding.handlers.PersonalDetailsDialogListener
import app.onboarding.handlers.PersonalDetailsField
import app.onboarding.handlers.PersonalDetailsSubmitClickListener
import app.onboarding.handlers.ScrollToRectRunnable
import mvp.Presenter
import text.InputSanitizer
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.validation.Validator
import java.util.Calendar
import javax.inject.Inject

/**
 * Registration step in which the user enters their personal details.
 */
public class RegistrationPersonalDetailsActivity : BaseActivity(), ActionBarHost, RegisterPresenter2.RegisterView {

    @Inject
    lateinit var presenter: RegisterPresenter2

    /**
     * Returns the injected presenter; like providePresenter, it throws
     * UninitializedPropertyAccessException if called before injectDependencies assigns it.
     */
    fun requirePresenter(): RegisterPresenter2 = presenter

    lateinit var binding: FeedbackDetailsBinding

    lateinit var countryAdapter: StringListAdapter
    lateinit var stateAdapter: StringListAdapter
    /**
     * Assigned only in bindSecondaryFields; reading it before that throws.
     */
    lateinit var dateOfBirthCalendar: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_details)
    }

    override fun providePresenter(): Presenter {
        return presenter
    }

    // region BaseActivity Logic

    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val activityComponents = activityComponents
        val registerScreenHolder = RegisterScreenHolder(viewSurface = this)
        // The presenter's view is whatever RegisterEventFactory produces for a holder wrapping
        // this activity, not the activity itself, so the presenter.view calls below are routed
        // through that object.
        val registerView = DoubleCheck.provider(RegisterEventFactory(registerScreenHolder)).get() as RegisterPresenter2.RegisterView
        val resourceProvider = appComponent.androidResourceProvider
        val analytics = Preconditions.checkNotNullFromComponent(appComponent.analyticsComponent)
        // checkNotNullFromComponent throws if the app component returns null for analytics or
        // registration state, so a wiring gap fails here rather than later inside the presenter.
        presenter = RegisterPresenter2(registerView, resourceProvider, analytics, AccessibilityAnnouncer(activityComponents.activity), Preconditions.checkNotNullFromComponent(appComponent.registrationState()))
    }

    override fun bindViews() {
        // Inflates the form into R.id.scrollView with attachToRoot true, so it relies on the
        // layout set in onCreate already being in place; findViewById returns null otherwise.
        binding = FeedbackDetailsBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.scrollView), true)
        super.bindViews()
        binding.submitButton.setOnClickListener(PersonalDetailsSubmitClickListener(this))
    }

    // endregion

    public companion object {

        /** Shows an error next to the spinner. */
        private fun showSpinnerError(
            activity: Activity,
            view: SpinnerInputLayoutView,
            errorMessage: CharSequence?
        ) {
            view.setHintVisible(true)
            view.setPrompt(errorMessage)
            view.hint.setTextColor(ContextCompat.getColor(activity, R.color.colorError))
            ViewCompat.setBackgroundTintList(view.spinner, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorError)));
        }

        /** Removes an error next to the spinner. */
        private fun clearSpinnerError(
            activity: Activity,
            view: SpinnerInputLayoutView
        ) {
            view.setHintVisible(false)
            view.setPrompt("")
            view.hint.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            ViewCompat.setBackgroundTintList(view.spinner, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary)));
        }
    }

    /** Asks before leaving when there are changes, otherwise goes back. */
    override fun onBackPressed() {
        // The same check and dispatch as the toolbar home button in onOptionsItemSelected; change
        // both together.
        if (presenter.fieldList.hasInvalid()) {
            presenter.view.showEmailError()
        } else {
            presenter.view.goBack()
        }
    }

    /** Cancels the registration step and goes back. */
    override fun goBack() {
        setResult(RESULT_CANCELED)
        // Calls super directly, because calling this.onBackPressed would run the invalid-field
        // check again and could reopen the dialog instead of leaving.
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            if (presenter.fieldList.hasInvalid()) {
                presenter.view.showEmailError()
            } else {
                presenter.view.goBack()
            }
            // Returning true consumes the home press so the default up navigation does not also
            // run.
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun showEmailError() {
        AlertDialog.Builder(this)
            .setTitle(R.string.data_collection_leaving_dialog_title)
            .setMessage(R.string.data_collection_loss_of_data_message)
            .setPositiveButton(
                R.string.data_collection_discard_changes,
                DialogConfirmListener(
                    this
                )
            )
            .setNegativeButton(R.string.dialog_cancel_button_text, PersonalDetailsDialogListener())
            .show()
    }

    override fun showStateField() {
        binding.categorySpinnerLayout.spinner.isEnabled = true
        binding.categorySpinnerLayout.isEnabled = true
        binding.categorySpinnerLayout.alpha = 1F
        // With the state spinner enabled, the keyboard action on referenceInput becomes Done;
        // hideStateField switches it back to Next.
        binding.referenceInput.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    override fun hideStateField() {
        // Resets the spinner to row 0 and pushes that row's value to the presenter; stateAdapter
        // must already exist, so configureFooterViews has to run before this is called.
        selectState(0)
        binding.categorySpinnerLayout.spinner.isEnabled = false
        binding.categorySpinnerLayout.isEnabled = false
        binding.categorySpinnerLayout.alpha = 0.4F

        // selectState turns the hint on, so it is hidden again here; this line must stay after the
        // selectState call.
        binding.categorySpinnerLayout.setHintVisible(false)
        binding.referenceInput.imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    override fun focusField(fieldId: Int) {
        // Throws a NullPointerException if no view with this id is in the activity's hierarchy.
        val view = findViewById<View>(fieldId)!!
        val rectangle = Rect(0, 0, view.width, view.height)
        // The rectangle is in the view's own coordinates, covering the whole view; the scroll runs
        // on the main thread about 100 ms later rather than at once.
        Handler(Looper.getMainLooper()).postDelayed(
            ScrollToRectRunnable(
                view,
                rectangle
            ), 100L)
    }

    override fun configureHeaderViews() {

        binding.typeSpinnerLayout.setupSpinner(this, getString(R.string.hint_country), getString(R.string.prompt_country))
        binding.typeSpinnerLayout.spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // Row 0 is skipped, so choosing the first row never sets COUNTRY and never shows
                // the hint; real entries start at position 1.
                if (position > 0) {
                    presenter.setValue(PersonalDetailsField.COUNTRY, countryAdapter.getItem(position))
                    binding.typeSpinnerLayout.setHintVisible(true)
                    countryAdapter.selectedIndex = position
                    countryAdapter.notifyDataSetChanged()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        presenter.bindInputField(
            PersonalDetailsField.COUNTRY,
            binding.typeSpinnerLayout.id,
            object : Validator.ErrorListener {
                override fun showError(errorMessage: CharSequence) {
                    showSpinnerError(
                        this@RegistrationPersonalDetailsActivity,
                        binding.typeSpinnerLayout,
                        errorMessage
                    )
                }

                override fun clearError() {
                    clearSpinnerError(this@RegistrationPersonalDetailsActivity, binding.typeSpinnerLayout)
                }
            }
        )

        // Country names are sorted alphabetically and passed with an empty second list, unlike the
        // state adapter, which keeps its array order and takes an abbreviation list.
        countryAdapter = StringListAdapter(
            layoutInflater,
            resources.getStringArray(R.array.country_list).toList().sorted(),
            emptyList(),
            0,
            getString(R.string.hint_country)
        )
        // The listener above reads countryAdapter, which is assigned just before this line, before
        // the spinner has an adapter to select from.
        binding.typeSpinnerLayout.spinner.adapter = countryAdapter
    }

    override fun configureFooterViews() {

        binding.categorySpinnerLayout.setupSpinner(this, getString(R.string.hint_state), getString(R.string.prompt_state))
        binding.categorySpinnerLayout.spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // As with country, row 0 is ignored here; only hideStateField selects row 0,
                // through selectState directly.
                if (position > 0) {
                    selectState(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        presenter.bindInputField(
            PersonalDetailsField.STATE,
            binding.categorySpinnerLayout.id,
            object : Validator.ErrorListener {
                override fun showError(errorMessage: CharSequence) {
                    showSpinnerError(
                        this@RegistrationPersonalDetailsActivity,
                        binding.categorySpinnerLayout,
                        errorMessage
                    )
                }

                override fun clearError() {
                    clearSpinnerError(this@RegistrationPersonalDetailsActivity, binding.categorySpinnerLayout)
                }
            }
        )

        // The state names and abbreviations are passed as two separate lists in their resource
        // order, with neither sorted.
        stateAdapter = StringListAdapter(
            layoutInflater,
            resources.getStringArray(R.array.states_list).toList(),
            resources.getStringArray(R.array.state_abbreviations_list).toList(),
            0,
            getString(R.string.hint_state)
        )
        binding.categorySpinnerLayout.spinner.adapter = stateAdapter
    }

    /**
     * Updates the presenter, the spinner selection and the adapter's highlighted index together,
     * so the three stay in step whether the change comes from the user or from hideStateField.
     */
    fun selectState(position: Int) {
        presenter.setValue(PersonalDetailsField.STATE, stateAdapter.getItem(position))
        binding.categorySpinnerLayout.setHintVisible(true)
        binding.categorySpinnerLayout.spinner.setSelection(position)
        stateAdapter.selectedIndex = position
        stateAdapter.notifyDataSetChanged()
    }

    /**
     * The binding names do not match the field keys (for example subjectInput holds LAST_NAME), so
     * this mapping is the only link between a view and what it records.
     */
    override fun bindInputFields() {

        bindValidatedField(
            binding.nameLayout,
            binding.nameInput,
            PersonalDetailsField.FIRST_NAME
        )
        bindValidatedField(
            binding.subjectLayout,
            binding.subjectInput,
            PersonalDetailsField.LAST_NAME
        )
        bindValidatedField(
            binding.detailsLayout,
            binding.detailsInput,
            PersonalDetailsField.FIRST_ADDRESS
        )

        // SECOND_ADDRESS and PHONE_NUMBER pass secondary = true and so are registered through
        // bindSecondaryField rather than bindInputField.
        bindValidatedField(
            binding.orderLayout,
            binding.orderInput,
            PersonalDetailsField.SECOND_ADDRESS,
            true
        )
        bindValidatedField(
            binding.referenceLayout,
            binding.referenceInput,
            PersonalDetailsField.CITY
        )
        bindValidatedField(
            binding.messageLayout,
            binding.messageInput,
            PersonalDetailsField.POSTCODE
        )

        bindValidatedField(
            binding.emailLayout,
            binding.emailInput,
            PersonalDetailsField.EMAIL
        )
        bindValidatedField(
            binding.commentLayout,
            binding.commentInput,
            PersonalDetailsField.MOBILE_NUMBER
        )

        bindValidatedField(
            binding.phoneLayout,
            binding.phoneInput,
            PersonalDetailsField.PHONE_NUMBER,
            true
        )
    }

    override fun bindSecondaryFields() {
        binding.pickerView.configure(
            null,
            getString(R.string.dob_dateofbirth),
            getString(R.string.dob_dateofbirth),
            R.drawable.ic_chevron_down
        )
        // Creates a fresh calendar from SydneyDateFormat each time this runs, replacing any
        // earlier one.
        dateOfBirthCalendar = SydneyDateFormat.newSydneyCalendar()
        binding.pickerView.setOnClickListener(DateOfBirthClickListener(this))

        presenter.bindSecondaryField(
            PersonalDetailsField.DATE_OF_BIRTH,
            binding.pickerView.id,
            object : Validator.ErrorListener {
                override fun showError(errorMessage: CharSequence) {
                    // The date picker signals errors by clearing errorHidden and tinting its
                    // background with colorError; clearError restores colorPrimary.
                    binding.pickerView.errorHidden = false
                    ViewCompat.setBackgroundTintList(binding.pickerView, ColorStateList.valueOf(ContextCompat.getColor(this@RegistrationPersonalDetailsActivity, R.color.colorError)))
                }

                override fun clearError() {
                    binding.pickerView.errorHidden = true
                    ViewCompat.setBackgroundTintList(binding.pickerView, ColorStateList.valueOf(ContextCompat.getColor(this@RegistrationPersonalDetailsActivity, R.color.colorPrimary)))
                }
            }
        )
    }

    override fun proceedToNextStep() {
        // Starts the next step without finishing this one or waiting for a result.
        startActivity(Intent(this, RegistrationLoginDetailsActivity::class.java))
    }

    /** Binds all of the fields within an input to the [presenter]. */
    private fun bindValidatedField(layout: TextInputLayout, input: EditText, field: PersonalDetailsField, secondary: Boolean = false) {
        // Throws if the layout has no child with id textinput_error; the live region is set to
        // none on that error view.
        ViewCompat.setAccessibilityLiveRegion(layout.findViewById<View>(R.id.textinput_error)!!,
            ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE);
        val errorListener = TextInputLayoutErrorDisplay(layout)
        if (secondary) {
            // The flag only picks which presenter method registers the field; both receive the
            // same TextInputLayoutErrorDisplay.
            presenter.bindSecondaryField(field, layout.id, errorListener)
        } else {
            presenter.bindInputField(field, layout.id, errorListener)
        }
        // record the input field changes
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                // onTextChanged has already sent the unsanitized text; if sanitize edits s, the
                // watchers run again and the presenter then receives the edited text.
                InputSanitizer.sanitize(s)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke sends the trimmed text, and a null sequence becomes "", so "
                // Ann " is stored as "Ann".
                presenter.setValue(field, (s ?: "").trim().toString())
                // inputType is compared with ==, so a number field that also carries a flag, such
                // as TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL, does not match and gets no
                // delegate.
                if (s != null && (input.inputType == InputType.TYPE_CLASS_NUMBER || input.inputType == InputType.TYPE_CLASS_PHONE)) {
                    // A new delegate built from s.spaceBetweenChars() replaces the previous one on
                    // each change.
                    ViewCompat.setAccessibilityDelegate(input, AccessibilityTextDelegate(s.spaceBetweenChars()))
                }
            }
        })
    }
}
