/*
 * Collects first name, last name, email and mobile for a reimbursement request and hands every
 * edit to the injected presenter's personalDetailsFields, which own the values and their
 * validation. bindViews inflates the form, registers each input as a field, wires text changes
 * into it, prefills from an optional profile in the intent extras and wires the submit button. The
 * presenter drives the screen back through the PersonalDetailsView methods: filling text, focusing
 * a field with an error, toggling the up arrow and disabling email. Back and up close the screen
 * only while the presenter is not loading.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails

import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.cpc.registration.CpcLanteRoUserProfile
import app.binding.ContactFormBinding
import com.google.android.material.textfield.TextInputLayout
import di.RemoteFlags
import app.functional.AccessibilityLabelSetter
import app.functional.addTextChangedCallback
import app.functional.createErrorMessageCallbacks
import app.functional.disableAccessibilityLiveRegion
import app.functional.postToMainThread
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import mvp.Presenter
import reimbursement.PersonalDetailsComponent
import app.reimbursement.personaldetails.PersonalDetailsEditorActionListener
import app.session.ActionBarHost
import toolbar.BaseActivity

class CpcReimbursementPersonalDetailsActivity : BaseActivity(), ActionBarHost,
        PersonalDetailsPresenter.PersonalDetailsView {
    @Inject
    lateinit var presenter: PersonalDetailsPresenter

    lateinit var binding: ContactFormBinding

    /**
     * Read once, on first use, from the launching intent's extras; it is null when the extra is
     * absent, and then no prefilling takes place.
     */
    private val connectUserProfile : CpcLanteRoUserProfile? by lazy {
        intent.extras?.getParcelable<CpcLanteRoUserProfile>("EXTRA_CPC_TRANSPORT_CONNECT_USER_PROFILE")
    }

    /**
     * Built on first access from the application's reimbursement component, its selfRef, this
     * activity's activityModule and the activity itself.
     */
    private val personalDetailsComponent : PersonalDetailsComponent by lazy {
        val initializerReimbursementComponentRef =
            (application as App).getReimbursementComponent(null)
        RemoteFlags(
            initializerReimbursementComponentRef.component,
            initializerReimbursementComponentRef.selfRef,
            activityModule,
            this
        )
    }

    override fun onCreate(inBundle: Bundle?) {
        super.onCreate(inBundle)
        setContentView(R.layout.cpc_reimbursement_personal_details_activity)
    }

    override fun injectDependencies() {
        // Fills the lateinit presenter, so bindViews and every view callback that reads presenter
        // must run after this or they throw UninitializedPropertyAccessException.
        personalDetailsComponent.inject(this)
    }

    override fun bindViews() {
        // Attaches the inflated form to the container from the layout set in onCreate, so that
        // layout must hold R.id.container or findViewById yields null.
        binding = ContactFormBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.container), true)
        super.bindViews()
        // Each input follows the same pattern: createField registers the field type with the
        // layout's error callbacks and view id, then every text change is written to the same
        // field type.
        bindTextInput(
                binding.cpcReimbursementContactDetailsInputFirstName,
                { e: TextInputLayout ->
                    presenter.personalDetailsFields.createField(
                        PersonalDetailsFields.FieldType.FIRST_NAME, e.createErrorMessageCallbacks(), e.id
                    )
                }
        ) { s: String ->
            presenter.personalDetailsFields.setFieldValue(
                PersonalDetailsFields.FieldType.FIRST_NAME,
                s
            )
        }
        bindTextInput(
                binding.cpcReimbursementContactDetailsInputLastName,
                { e: TextInputLayout ->
                    presenter.personalDetailsFields.createField(
                        PersonalDetailsFields.FieldType.LAST_NAME, e.createErrorMessageCallbacks(), e.id
                    )
                }
        ) { s: String ->
            presenter.personalDetailsFields.setFieldValue(
                PersonalDetailsFields.FieldType.LAST_NAME,
                s
            )
        }
        bindTextInput(
                binding.cpcReimbursementContactDetailsInputEmail,
                { e: TextInputLayout ->
                    presenter.personalDetailsFields.createField(
                        PersonalDetailsFields.FieldType.EMAIL, e.createErrorMessageCallbacks(), e.id
                    )
                }
        ) { s: String ->
            presenter.personalDetailsFields.setFieldValue(
                PersonalDetailsFields.FieldType.EMAIL,
                s
            )
        }
        bindTextInput(binding.cpcReimbursementContactDetailsInputMobile,
                { e: TextInputLayout ->
                    presenter.personalDetailsFields.createField(
                        PersonalDetailsFields.FieldType.MOBILE, e.createErrorMessageCallbacks(), e.id
                    )
                }
        ) { s: String ->
            presenter.personalDetailsFields.setFieldValue(
                PersonalDetailsFields.FieldType.MOBILE,
                s
            )
        }
        // The mobile input is the last field, so its keyboard action is handled by
        // PersonalDetailsEditorActionListener.
        binding.cpcReimbursementContactDetailsEditMobile.setOnEditorActionListener(PersonalDetailsEditorActionListener(this))

        // set the user's profile values
        connectUserProfile?.let {  profile ->
            profile.firstName?.let {
                // Profile values go into the presenter's fields, not straight into the EditTexts;
                // a null property leaves its field as it was.
                presenter.personalDetailsFields.setFieldValue(PersonalDetailsFields.FieldType.FIRST_NAME, it)
            }
            profile.lastName?.let {
                presenter.personalDetailsFields.setFieldValue(PersonalDetailsFields.FieldType.LAST_NAME, it)
            }
            profile.email?.let {
                presenter.personalDetailsFields.setFieldValue(PersonalDetailsFields.FieldType.EMAIL, it)
            }
            profile.phoneNumber?.let {
                presenter.personalDetailsFields.setFieldValue(PersonalDetailsFields.FieldType.MOBILE, it)
            }
        }

        // Focus is cleared before submit(true) so the field being edited is no longer focused when
        // the submission runs.
        binding.cpcReimbursementContactDetailsSubmitBtn.setOnSafeClickListener {
            presenter.viewSurface.clearCurrentFocus()
            presenter.submitReimbursement.submit(true)
        }
    }

    override val presenterContract: Presenter
        get() = presenter

    override fun getPresenterAsState(): Presenter = presenterContract

    /**
     * focusId must name a view in this activity, because the !! throws NullPointerException when
     * findViewById finds nothing.
     */
    override fun scrollToViewWithError(focusId: Int) {
        val view = findViewById<View>(focusId)!!
        postToMainThread(view)
        view.requestFocus()
    }

    /**
     * While loading, back is swallowed entirely: super.onBackPressed is never called, and closing
     * goes only through presenter.viewSurface.close().
     */
    override fun onBackPressed() {
        val presenter = presenter
        if (!presenter.loadingState.isLoading()) {
            presenter.viewSurface.close()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns true even when the press is ignored during loading, so the home event is
            // always consumed here.
            android.R.id.home -> {
                val presenter = presenter
                if (!presenter.loadingState.isLoading()) {
                    presenter.viewSurface.close()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * After a failed submit the up arrow is shown, so the user can leave.
     */
    override fun showSubmitFailed() {
        supportActionBar?.let {actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * After success the up arrow is hidden.
     */
    override fun showSuccess() {
        supportActionBar?.let {actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun setFirstName(firstName: String) {
        binding.cpcReimbursementContactDetailsEditFirstName.setText(firstName)
    }

    override fun setLastName(lastName: String) {
        binding.cpcReimbursementContactDetailsEditLastName.setText(lastName)
    }

    override fun setEmail(email: String) {
        binding.cpcReimbursementContactDetailsEditEmail.setText(email)
    }

    override fun setMobile(mobile: String) {
        binding.cpcReimbursementContactDetailsEditMobile.setText(mobile)
    }

    override fun disableEmailField() {
        binding.cpcReimbursementContactDetailsEditEmail.isEnabled = false
    }

    override fun clearCurrentFocus() {
        // Does nothing when no view has focus.
        currentFocus?.let {
            it.clearFocus()
        }
    }

    companion object {
        /**
         * Runs the field registration before adding listeners, so the text-change callback only
         * ever updates a field that already exists. A layout with no EditText gets just the
         * accessibility change and the registration.
         */
        private fun bindTextInput(
            layout: TextInputLayout,
            validator: (TextInputLayout) -> Unit,
            onChanged: (String) -> Unit
        ) {
            layout.disableAccessibilityLiveRegion()
            validator(layout)
            val inputView = layout.editText
            if (inputView != null) {
                inputView.addTextChangedCallback { onChanged(it ?: "") }
                // Compares the whole inputType, so only a plain number or phone class matches:
                // TYPE_CLASS_PHONE alone matches, while TYPE_CLASS_NUMBER combined with
                // TYPE_NUMBER_FLAG_DECIMAL does not and gets no AccessibilityLabelSetter.
                if (inputView.inputType == InputType.TYPE_CLASS_NUMBER || inputView.inputType == InputType.TYPE_CLASS_PHONE) {
                    inputView.addTextChangedCallback(AccessibilityLabelSetter(inputView))
                }
            }
        }
    }
}
