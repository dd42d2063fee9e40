/*
 * Binds the views of the feedback contact form to a FeedbackContactActivity and wires each field's
 * events straight into that activity's presenter. The init block looks up every required view,
 * stores it on the activity, and attaches text watchers, an editor action listener and debounced
 * click listeners. Each watcher copies the typed text into the presenter's feedback case and into
 * the matching validation state, clearing that state's error first. The listeners and the views
 * they sit on are kept in fields so unbind can remove exactly those instances. unbind may run
 * once: it clears the activity's fields, detaches the listeners and then calls the base unbind.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.contact

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.core.view.ViewCompat
import au.com.calvelix.travel.R
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import shared.travel.mobile.client.application.FeedbackHelper
import shared.travel.mobile.client.application.presentation.common.text.StringUtils
import shared.travel.mobile.client.application.presentation.help.feedback.contact.MobileAccessibilityDelegate

/**
 * Must be built on the UI thread with a source view that contains every id used below.
 * Utils.findRequiredView throws IllegalStateException, naming the field or method from its
 * description, when an id is missing.
 */
class FeedbackContactActivity_ViewBinding @UiThread constructor(
        target: FeedbackContactActivity,
        source: View
) : BaseActivity_ViewBinding(
        target,
        source
) {
    /**
     * Non-null from init until unbind; unbind uses null here to detect a second call.
     */
    var target: FeedbackContactActivity? = null
    /**
     * Each view is stored together with the listener attached to it, so unbind can remove that
     * same listener instance.
     */
    var editFirstNameView: View? = null
    var firstNameTextWatcher: TextWatcher? = null
    var editSurnameView: View? = null
    var surnameTextWatcher: TextWatcher? = null
    var editEmailView: View? = null
    var emailTextWatcher: TextWatcher? = null
    var editMobileView: View? = null
    var mobileTextWatcher: TextWatcher? = null
    var inputAddressView: View? = null
    var editAddressView: View? = null
    var addressTextWatcher: TextWatcher? = null
    var nextButtonView: View? = null
    var termsButtonView: View? = null

    init {
        this.target = target
        // The result is discarded; this call only checks that the view exists and fails with this
        // description if it does not.
        Utils.findRequiredView(source, R.id.layout_response_name, "field 'mLayoutResponseName'")
        target.mLayoutResponseContactInformation = Utils.findRequiredView(source, R.id.layout_response_contact_information, "field 'mLayoutResponseContactInformation'")
        // castView throws when the found view is not of the given class, naming the field in the
        // message.
        target.mInputFirstName = Utils.castView(Utils.findRequiredView(source, R.id.input_first_name, "field 'mInputFirstName'"), R.id.input_first_name, "field 'mInputFirstName'", TextInputLayout::class.java)
        editFirstNameView = Utils.findRequiredView(source, R.id.edit_first_name, "field 'mEditFirstName' and method 'onFirstNameTextChange'")
        target.mEditFirstName = Utils.castView(editFirstNameView, R.id.edit_first_name, "field 'mEditFirstName'", TextInputEditText::class.java)
        // Only onTextChanged does any work; beforeTextChanged and afterTextChanged are empty, so
        // the presenter sees each change as soon as the text changes.
        firstNameTextWatcher = object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // castParam fails with a message naming onFirstNameTextChange when the sequence is
                // not an Editable.
                val p: Editable = Utils.castParam(sequence, "onTextChanged", 0, "onFirstNameTextChange", 0,
                        Editable::class.java)
                val firstName: String = p.toString()
                val presenter = target.presenter
                val feedbackCase = presenter.feedbackCase
                // With no feedback case yet, the typed name is not stored on one, but the form
                // state below is still updated if it exists.
                if (feedbackCase != null) {
                    feedbackCase.firstName = firstName
                }
                val firstNameState = presenter.firstNameState
                if (firstNameState != null) {
                    // The error is cleared before the value is set, so an earlier validation
                    // message goes away as soon as the user types.
                    firstNameState.clearError()
                    firstNameState.value = firstName
                }
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        (editFirstNameView as TextView).addTextChangedListener(firstNameTextWatcher)
        target.mInputSurname = Utils.castView(Utils.findRequiredView(source, R.id.input_surname, "field 'mInputSurname'"), R.id.input_surname, "field 'mInputSurname'", TextInputLayout::class.java)
        editSurnameView = Utils.findRequiredView(source, R.id.edit_surname, "field 'mEditSurname' and method 'onSurnameTextChanged'")
        target.mEditSurname = Utils.castView(editSurnameView, R.id.edit_surname, "field 'mEditSurname'", TextInputEditText::class.java)
        // Follows the same steps as the first-name watcher, writing to the surname on the feedback
        // case and to surnameState.
        surnameTextWatcher = object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val p: Editable = Utils.castParam(sequence, "onTextChanged", 0, "onSurnameTextChanged", 0, Editable::class.java)
                val surname: String = p.toString()
                val presenter = target.presenter
                val feedbackCase = presenter.feedbackCase
                if (feedbackCase != null) {
                    feedbackCase.surname = surname
                }
                val surnameState = presenter.surnameState
                if (surnameState != null) {
                    surnameState.clearError()
                    surnameState.value = surname
                }
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        (editSurnameView as TextView).addTextChangedListener(surnameTextWatcher)
        target.mInputEmail = Utils.castView(Utils.findRequiredView(source, R.id.input_email, "field 'mInputEmail'"), R.id.input_email, "field 'mInputEmail'", TextInputLayout::class.java)
        editEmailView = Utils.findRequiredView(source, R.id.edit_email, "field 'mEditEmail' and method 'onEmailTextChanged'")
        target.mEditEmail = Utils.castView(editEmailView, R.id.edit_email, "field 'mEditEmail'", TextInputEditText::class.java)
        // Email, mobile and address write into states held by contactDetailsState, unlike first
        // name and surname, which have their own states on the presenter.
        emailTextWatcher = object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val p: Editable = Utils.castParam(sequence, "onTextChanged", 0, "onEmailTextChanged", 0, Editable::class.java)
                val email: String = p.toString()
                val presenter = target.presenter
                val feedbackCase = presenter.feedbackCase
                if (feedbackCase != null) {
                    feedbackCase.email = email
                }
                val contactDetailsState = presenter.contactDetailsState
                if (contactDetailsState != null) {
                    val emailState = contactDetailsState.emailState
                    emailState.clearError()
                    emailState.value = email
                }
                // Runs on every email change whether or not the feedback case or the state exists,
                // so any edit to email, mobile or address hides the contact-info-empty error.
                presenter.view.hideContactInfoEmptyError()
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        (editEmailView as TextView).addTextChangedListener(emailTextWatcher)
        target.mInputMobile = Utils.castView(Utils.findRequiredView(source, R.id.input_mobile, "field 'mInputMobile'"), R.id.input_mobile, "field 'mInputMobile'", TextInputLayout::class.java)
        editMobileView = Utils.findRequiredView(source, R.id.edit_mobile, "field 'mEditMobile', method 'onMobileEditorAction', and method 'onMobileTextChanged'")
        target.mEditMobile = Utils.castView(editMobileView, R.id.edit_mobile, "field 'mEditMobile'", TextInputEditText::class.java)
        (editMobileView as TextView).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled: Boolean = false
                // Only the Next action is consumed: the keyboard is hidden and true stops the
                // default move to the next field. Any other action returns false and keeps the
                // platform behaviour.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    target.presenter.keyboardHelper.hide()
                    handled = true
                }
                return handled
            }
        })
        mobileTextWatcher = object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val p: Editable = Utils.castParam(sequence, "onTextChanged", 0, "onMobileTextChanged", 0, Editable::class.java)
                val mobile: String = p.toString()
                val presenter = target.presenter
                val feedbackCase = presenter.feedbackCase
                if (feedbackCase != null) {
                    feedbackCase.mobile = mobile
                }
                val contactDetailsState = presenter.contactDetailsState
                if (contactDetailsState != null) {
                    val mobileState = contactDetailsState.mobileState
                    mobileState.clearError()
                    mobileState.value = mobile
                }
                presenter.view.hideContactInfoEmptyError()
                // The joined text is handed to the accessibility delegate below instead of the raw
                // Editable.
                val changedEditable: String = StringUtils.join(" ", p)
                // Each change installs a new delegate, so it always carries the latest text.
                // mEditMobile was assigned before this watcher was attached, so the non-null
                // assertion holds until unbind.
                ViewCompat.setAccessibilityDelegate(target.mEditMobile!!, MobileAccessibilityDelegate(target, changedEditable))
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        (editMobileView as TextView).addTextChangedListener(mobileTextWatcher)
        inputAddressView = Utils.findRequiredView(source, R.id.input_address, "field 'mInputAddress' and method 'onAddressButtonClicked'")
        target.mInputAddress = Utils.castView(inputAddressView, R.id.input_address, "field 'mInputAddress'", TextInputLayout::class.java)
        // Moves focus to the focus trap before opening address search; the listener on the edit
        // text below repeats this, so tapping either view gives the same result.
        inputAddressView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.mFocusTrap!!.requestFocus()
                target.presenter.view.showAddressSearch()
            }
        })
        editAddressView = Utils.findRequiredView(source, R.id.edit_address, "field 'mEditAddress', method 'onAddressButtonClicked', and method 'onAddressTextChanged'")
        target.mEditAddress = Utils.castView(editAddressView, R.id.edit_address, "field 'mEditAddress'", TextInputEditText::class.java)
        editAddressView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.mFocusTrap!!.requestFocus()
                target.presenter.view.showAddressSearch()
            }
        })
        // Unlike the other watchers, this one does not write to the feedback case; it updates only
        // the address state and hides the empty error.
        addressTextWatcher = object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val p: Editable = Utils.castParam(sequence, "onTextChanged", 0, "onAddressTextChanged", 0, Editable::class.java)
                val address: String = p.toString()
                val presenter = target.presenter
                val contactDetailsState = presenter.contactDetailsState
                if (contactDetailsState != null) {
                    val addressState = contactDetailsState.addressState
                    addressState.clearError()
                    addressState.value = address
                }
                presenter.view.hideContactInfoEmptyError()
            }

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        }
        (editAddressView as TextView).addTextChangedListener(addressTextWatcher)
        target.mTxtContactInfoEmptyError = Utils.castView(Utils.findRequiredView(source, R.id.text_contact_info_empty_error, "field 'mTxtContactInfoEmptyError'"), R.id.text_contact_info_empty_error, "field 'mTxtContactInfoEmptyError'", TextView::class.java)
        // Assigned after the address click listeners are set; they read mFocusTrap only when
        // clicked, by which time it is bound.
        target.mFocusTrap = Utils.castView(Utils.findRequiredView(source, R.id.focus_trap, "field 'mFocusTrap'"), R.id.focus_trap, "field 'mFocusTrap'", LinearLayout::class.java)
        nextButtonView = Utils.findRequiredView(source, R.id.btn_contact_preference_next, "method 'onNextButtonClicked'")
        nextButtonView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                val presenter = target.presenter
                // Hides the keyboard before validating, so any error display or announcement is
                // not covered by it.
                presenter.keyboardHelper.hide()
                val trimmedInputState = presenter.trimmedInputState
                if (trimmedInputState != null) {
                    val current = trimmedInputState.value
                    // Removes surrounding whitespace; for example, "  Jo " becomes "Jo", and a
                    // null value stays null.
                    val trimmed = current?.trim()
                    trimmedInputState.clearError()
                    trimmedInputState.value = trimmed
                }
                // A valid form is submitted. Otherwise, errors are shown inline when no screen
                // reader is running, or a single error message is announced when one is, and the
                // inline errors are not shown.
                if (presenter.contactForm.isValid()) {
                    FeedbackHelper.submitContactDetails(presenter)
                } else if (!presenter.accessibilityHelper.isScreenReaderEnabled()) {
                    presenter.view.showFormErrors(presenter.contactForm.validationErrors())
                } else {
                    presenter.accessibilityHelper.announce(presenter.stringProvider.getString(R.string.feedback_contact_preference_form_error_accessibility))
                }
            }
        })
        termsButtonView = Utils.findRequiredView(source, R.id.btn_view_feedback_terms_and_conditions, "method 'onTermsClicked'")
        termsButtonView!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.presenter.view.showTermsAndConditions()
            }
        })
    }

    override fun unbind() {
        // A second call finds target null and throws IllegalStateException, because the first call
        // cleared it right below.
        val target: FeedbackContactActivity = this.target
                ?:throw IllegalStateException("Bindings already cleared.")
        this.target = null

        // The activity's view fields are cleared so it no longer holds views from the unbound
        // layout.
        target.mLayoutResponseContactInformation = null
        target.mInputFirstName = null
        target.mEditFirstName = null
        target.mInputSurname = null
        target.mEditSurname = null
        target.mInputEmail = null
        target.mEditEmail = null
        target.mInputMobile = null
        target.mEditMobile = null
        target.mInputAddress = null
        target.mEditAddress = null
        target.mTxtContactInfoEmptyError = null
        target.mFocusTrap = null

        (editFirstNameView as TextView).removeTextChangedListener(firstNameTextWatcher)
        firstNameTextWatcher = null
        editFirstNameView = null

        (editSurnameView as TextView).removeTextChangedListener(surnameTextWatcher)
        surnameTextWatcher = null
        editSurnameView = null

        (editEmailView as TextView).removeTextChangedListener(emailTextWatcher)
        emailTextWatcher = null
        editEmailView = null
        (editMobileView as TextView).setOnEditorActionListener(null)

        (editMobileView as TextView).removeTextChangedListener(mobileTextWatcher)
        mobileTextWatcher = null
        editMobileView = null
        inputAddressView!!.setOnClickListener(null)
        inputAddressView = null
        editAddressView!!.setOnClickListener(null)

        (editAddressView as TextView).removeTextChangedListener(addressTextWatcher)
        addressTextWatcher = null
        editAddressView = null
        nextButtonView!!.setOnClickListener(null)
        nextButtonView = null
        termsButtonView!!.setOnClickListener(null)
        termsButtonView = null

        // The base unbind runs last, after this class has cleared its own bindings.
        super.unbind()
    }
}
