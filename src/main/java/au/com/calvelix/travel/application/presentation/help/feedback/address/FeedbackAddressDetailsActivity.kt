/*
 * Collects a street, city, postcode and state for feedback, copying each typed value into both a
 * validator and the presenter's address object. inject builds an AddressFeedbackPresenter by hand.
 * onCreate creates the four validators, registers them on presenter.selection, and fills the state
 * spinner from two string arrays. showAddress pushes a stored address back into the inputs and
 * selects the matching state.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address

import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.domain.models.AustraliaState
import app.contracts.LocationDataSource
import app.binding.SpinnerFormBinding
import app.format.SimpleTextWatcher
import app.format.StringListAdapter
import listeners.EditorActionListener
import listeners.FirstFieldCallback
import listeners.FourthFieldCallback
import listeners.SecondFieldCallback
import listeners.SpinnerItemSelectedListener
import listeners.SpinnerTouchListener
import listeners.SubmitClickListener
import listeners.ThirdFieldCallback
import app.location3.LocationTracker
import mvp.Presenter
import app.navigation.ActivityProvider
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.validation.ExactLengthValidator
import app.validation.RequiredTextField
import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

open class FeedbackAddressDetailsActivity :
        BaseActivity(), ActionBarHost,
        AddressFeedbackPresenter.AddressFeedbackView {

    /**
     * Setting RESULT_OK before finishing is the signal that FeedbackAddressActivity checks under
     * request code 1 before it closes itself as well.
     */
    override fun showLoading() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * adapter is a lateinit property first set in onCreate, so calling this earlier throws.
     */
    override fun setSelectedIndex(index: Int) {
        adapter.selectedIndex = index
    }

    override fun setClearVisible(visibility: Boolean) {
        binding.userSpinnerInputLayout.setHintVisible(visibility)
    }

    @Inject
    lateinit var presenter: AddressFeedbackPresenter

    @Inject
    lateinit var preferences: LocationDataSource

    lateinit var binding: SpinnerFormBinding
    lateinit var adapter: StringListAdapter

    override fun providePresenter(): Presenter {
        return presenter
    }

    override fun inject() {
        val component = (application as App).appComponent
        // The module wraps this activity, and AddressFeedbackViewProvider turns it into the
        // surface passed as the presenter's first argument.
        val presenterModule = AddressFeedbackModule(this)
        LocationTracker(this)
        val viewSurface = DoubleCheck.provider(AddressFeedbackViewProvider(presenterModule)).get() as AddressFeedbackPresenter.AddressFeedbackView
        val resourceProvider = component.resourceProvider
        val analyticsComponent = component.analyticsComponent
        Preconditions.checkNotNull(analyticsComponent)
        val locationDataSource = component.locationDataSource
        Preconditions.checkNotNull(locationDataSource)
        // The announcer and the activity provider are built from this activity rather than taken
        // from the component.
        val accessibilityAnnouncer = AccessibilityAnnouncer(this)
        val activityProvider = ActivityProvider(this)
        presenter = AddressFeedbackPresenter(viewSurface, resourceProvider, analyticsComponent,
                locationDataSource, accessibilityAnnouncer, activityProvider)


        // preferences ends up with the same component.locationDataSource the presenter got, read
        // and checked a second time.
        val preferenceSource = component.locationDataSource
        Preconditions.checkNotNull(preferenceSource)
        preferences = preferenceSource
    }

    override fun bindViews() {
        val masterParent = findViewById<ViewGroup>(R.id.toolbarContainer)
        val layoutInflater = layoutInflater
        val masterView = layoutInflater.inflate(R.layout.spinner_form, masterParent, false)

        if (masterParent != null) {
            masterParent.addView(masterView)
        }

        binding = SpinnerFormBinding.bind(masterView)

        binding.userLastName.setOnEditorActionListener(EditorActionListener(this))

        // Each watcher sets its validator field first and then the matching address property.
        // presenter.address!! throws NullPointerException if no address is set when text changes,
        // and the validator fields are only created in onCreate.
        binding.userEmailAddress.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                presenter.firstField.setValue(text)
                presenter.address!!.mailingStreet = text
            }
        })
        binding.userFirstName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                presenter.secondField.setValue(text)
                presenter.address!!.mailingCity = text
            }
        })
        binding.userLastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                presenter.thirdField.setValue(text)
                presenter.address!!.mailingPostalCode = text
            }
        })

        binding.submitCta.setOnClickListener(SubmitClickListener(this))
        super.bindViews()
    }

    override fun showAddress(address: Feedback) {
        // These setText calls also fire the watchers added in bindViews, which write the same
        // values back into the validators and into presenter.address.
        binding.userEmailAddress.setText(address.mailingStreet)
        binding.userFirstName.setText(address.mailingCity)
        binding.userLastName.setText(address.mailingPostalCode)

        val spinner = binding.userSpinnerInputLayout.spinner

        // Stays -1 when nothing matches, including a null state, since equals with a null argument
        // returns false.
        var selectedIndex = -1

        // first spinner entry whose label matches the stored state, ignoring case
        for (position in 0 until spinner.count) {
            if (spinner.getItemAtPosition(position).toString().equals(address.mailingState, true)) {
                selectedIndex = position
                break
            }
        }

        // The spinner position found above is reused as an index into state_code_labels, the array
        // the adapter's labels come from. For example, a match at position 2 sets fourthField to
        // states[2] and selects position 2.
        val states = presenter.resourceProvider.getStringArray(R.array.state_code_labels)
        // A result of -1 leaves both fourthField and the spinner selection as they were.
        if (selectedIndex >= 0) {
            presenter.fourthField.setValue(states[selectedIndex])
            binding.userSpinnerInputLayout.spinner.setSelection(selectedIndex)
        }
    }

    /**
     * valueOf matches constant names exactly, including case, so any other spelling is used
     * unchanged as the description.
     */
    override fun setAddressLine(text : String) {
        // Text that is not a constant name (a raw region name) is read as it is.
        binding.userSpinnerInputLayout.spinner.contentDescription = try { AustraliaState.valueOf(text).stateName } catch (e: IllegalArgumentException) { text }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_toolbar)

        // From here on, binding and presenter must already be set when super.onCreate returns.
        // Live-region announcements are turned off on the three inputs' error views, and each !!
        // throws if a layout has no input_error child.
        ViewCompat.setAccessibilityLiveRegion(binding.userEmailInputLayout.findViewById<android.view.View>(R.id.input_error)!!, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)
        ViewCompat.setAccessibilityLiveRegion(binding.userLastNameInputLayout.findViewById<android.view.View>(R.id.input_error)!!, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)
        ViewCompat.setAccessibilityLiveRegion(binding.userFirstNameInputLayout.findViewById<android.view.View>(R.id.input_error)!!, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)
        // After this block, presenter.selection holds four validators in this order: firstField,
        // secondField, thirdField and fourthField.
        presenter.firstField = RequiredTextField(FirstFieldCallback(this),
                presenter.resourceProvider)
        presenter.selection.addValidator(presenter.firstField)
        presenter.secondField = RequiredTextField(SecondFieldCallback(this),
                presenter.resourceProvider)
        presenter.selection.addValidator(presenter.secondField)
        // thirdField, which is fed by the input copied into mailingPostalCode, uses
        // ExactLengthValidator instead of RequiredTextField.
        presenter.thirdField = ExactLengthValidator(ThirdFieldCallback(this),
                presenter.resourceProvider)
        presenter.selection.addValidator(presenter.thirdField)
        binding.userSpinnerInputLayout.setupSpinner(this, getString(R.string.st_spinner_message),
                getString(R.string.st_spinner_hint))
        binding.userSpinnerInputLayout.spinner.onItemSelectedListener = SpinnerItemSelectedListener(this)
        binding.userSpinnerInputLayout.spinner.setOnTouchListener(SpinnerTouchListener(this))
        presenter.fourthField = RequiredTextField(FourthFieldCallback(this),
                presenter.resourceProvider)
        presenter.selection.addValidator(presenter.fourthField)
        // Values and labels are read from two separate arrays and passed together, so entries at
        // the same index are meant to pair up.
        val validValues = resources.getStringArray(R.array.state_code_values).asList()
        val labels = resources.getStringArray(R.array.state_code_labels).asList()
        adapter = StringListAdapter(layoutInflater, labels, validValues, 0,
            getString(R.string.st_spinner_message))
        // The adapter is attached last, so setSelectedIndex and showAddress's state lookup only
        // have entries to work with once onCreate has finished.
        binding.userSpinnerInputLayout.spinner.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow is handled exactly like the Back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
