/*
 * Holds the four personal-detail validators of a reimbursement request and keeps them in step with
 * the shared request state. createField builds one validator per type, keeps it in a lateinit
 * property and registers it with the validator group. setFieldValue then writes a value into both
 * the state and that validator, so createField must run first for each type.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails

import androidx.annotation.IdRes

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder
import app.format.ValidatorGroup
import app.ui.ResourceProvider
import app.validation.EmailValidator
import app.validation.RequiredTextField
import app.validation.ResourceLengthField
import app.validation.Validator

import javax.inject.Inject

class PersonalDetailsFields @Inject constructor(
    val formHelper: ValidatorGroup,
    private val stateHolder: CpcRequestReimbursementStateHolder,
    private val resourcesSurface: ResourceProvider){
    /**
     * Each of these is set only by createField for its type; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firstNameField: RequiredTextField
    lateinit var lastNameField: RequiredTextField
    lateinit var emailField: EmailValidator
    lateinit var mobileField: ResourceLengthField

    enum class FieldType{
        FIRST_NAME, LAST_NAME, EMAIL, MOBILE
    }

    fun createField(type: FieldType, listener: Validator.ErrorListener, @IdRes errorId: Int) {
        when (type) {
            FieldType.FIRST_NAME -> {
                firstNameField = RequiredTextField(errorId, listener, resourcesSurface, true)
                formHelper.addValidator(firstNameField)
            }
            FieldType.LAST_NAME -> {
                lastNameField = RequiredTextField(errorId, listener, resourcesSurface, true)
                formHelper.addValidator(lastNameField)
            }
            FieldType.EMAIL -> {
                // The email validator gets errorId through errorResId after construction; the
                // other types take it in their constructors.
                emailField = EmailValidator(listener, resourcesSurface, true).apply {
                    errorResId = errorId
                }
                formHelper.addValidator(emailField)
            }
            FieldType.MOBILE -> {
                mobileField = ResourceLengthField(listener, resourcesSurface, errorId)
                formHelper.addValidator(mobileField)
            }
        }
    }

    fun setFieldValue(type: FieldType, value: Any) {
        // The old state is copied with one property replaced, so the other three keep their
        // values, and the state is written once at the end.
        val personalDetails = stateHolder.uiState
        val oldPersonalDetails = personalDetails.value
        val newValue = when (type) {
            // value must be a String for every type, or the cast throws ClassCastException; the
            // validator gets the new text before the state changes.
            FieldType.FIRST_NAME -> (oldPersonalDetails.copy(firstName = value as String)).also {
                firstNameField.setValue(it.firstName)
            }
            FieldType.LAST_NAME -> (oldPersonalDetails.copy(lastName = value as String)).also {
                lastNameField.setValue(it.lastName)
            }
            FieldType.EMAIL -> (oldPersonalDetails.copy(email = value as String)).also {
                emailField.setValue(it.email)
            }
            FieldType.MOBILE -> (oldPersonalDetails.copy(mobile = value as String)).also {
                mobileField.setValue(it.mobile)
            }
        }
        personalDetails.value = newValue
    }


}
