/*
 * Builds the registration form's validators and keeps user input in step with the shared
 * registration state. createField makes one validator per field type, stores it in the matching
 * property and registers it with the validator group. setFieldValue then writes a value into both
 * the state and that validator, so createField must run for a type first.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails

import androidx.annotation.IdRes
import app.cpc.registration.CpcRegistrationState
import app.format.ValidatorGroup
import app.ui.ResourceProvider
import app.validation.ConsentField
import app.validation.EmailValidator
import app.validation.FieldHostCallbacks
import app.validation.PasswordCriteriaField
import app.validation.RequiredTextField
import app.validation.Validator
import javax.inject.Inject

class PersonalDetailsPresenter @Inject constructor(val formHelper: ValidatorGroup, private val state: CpcRegistrationState, private val resourcesSurface: ResourceProvider) {

    companion object {

        /**
         * Exposed as a static field for Java callers; PasswordRuleCheck counts a character as
         * special only if it appears in this set.
         */
        @JvmField
        val SPECIAL_CHARACTERS = "=+-^$*.[]{}()?\"!@#%&/\\,><':;|_~`".toCharArray()

    }

    //region Form fields
    lateinit var firstNameField: RequiredTextField
    /**
     * Each field is set only by createField, and reading one before its type has been created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var lastNameField: RequiredTextField
    lateinit var emailField: EmailValidator
    lateinit var passwordField: PasswordCriteriaField
    lateinit var acknowledgementField: ConsentField
    lateinit var marketingField: ConsentField
    //endregion

    fun createField(fieldType: FieldType, host: FieldHostCallbacks, @IdRes fieldId: Int): Validator<*> = when (fieldType) {
        // Every branch stores its validator and then passes it to formHelper.addValidator.
        FieldType.FIRST_NAME -> (RequiredTextField(fieldId, host, resourcesSurface, true))
                .also { firstNameField = it }
        FieldType.LAST_NAME -> (RequiredTextField(fieldId, host, resourcesSurface, true))
                .also { lastNameField = it }
        FieldType.EMAIL -> (EmailValidator(host, resourcesSurface, true))
                .also {
                    // The email validator takes no id in its constructor, so the given id is set
                    // as its error resource afterwards.
                    it.errorResId = fieldId
                    emailField = it
                }
        FieldType.PASSWORD -> (PasswordCriteriaField(host, resourcesSurface, fieldId,
                PasswordCriteriaField.PasswordCriteria(PasswordRuleCheck(this))))
                .also { passwordField = it }
        FieldType.ACKNOWLEDGEMENT -> (ConsentField(fieldId, host, resourcesSurface, true))
                .also { acknowledgementField = it }
        FieldType.MARKETING -> ConsentField(fieldId, host, resourcesSurface, false)
            .also { marketingField = it }
    }.also(formHelper::addValidator)

    /**
     * Text fields expect a String and consent fields a Boolean, and any other type throws
     * ClassCastException at the cast. The state is written inside also, before the validator's
     * setValue runs.
     */
    fun setFieldValue(fieldType: FieldType, value: Any) {
        when (fieldType) {
            FieldType.FIRST_NAME -> {
                firstNameField.setValue((value as String).also { state.personalDetails.firstName = it })
            }

            FieldType.LAST_NAME -> {
                lastNameField.setValue((value as String).also { state.personalDetails.lastName = it })
            }

            FieldType.EMAIL -> {
                emailField.setValue((value as String).also { state.personalDetails.email = it })
            }

            FieldType.PASSWORD -> {
                passwordField.setValue((value as String).also { state.personalDetails.password = it })
            }

            FieldType.ACKNOWLEDGEMENT -> {
                acknowledgementField.setValue((value as Boolean).also { state.personalDetails.isAcknowledged = it })
            }

            FieldType.MARKETING -> {
                marketingField.setValue((value as Boolean).also { state.personalDetails.optInMarketing = it })
            }
        }
    }

    enum class FieldType {
        FIRST_NAME, LAST_NAME, EMAIL, PASSWORD, ACKNOWLEDGEMENT, MARKETING
    }

}
