/*
 * Collects the registration personal-details form into validators and pushes typed values into
 * them. bindInputField binds primary fields and bindSecondaryField binds secondary ones; each call
 * stores a validator in the matching property and registers it in fieldList. setValue then routes
 * a value to the stored validator by field type. A COUNTRY value also toggles the state field's
 * visibility and required flag. initialise drives the view's setup callbacks and logs the screen
 * view.
 */
package au.com.calvelix.travel.application.presentation.onboarding.register

import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import androidx.annotation.IdRes
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.R
import app.onboarding.handlers.PersonalDetailsField
import app.format.ValidatorGroup
import logging.Logger
import mvp.BasePresenter
import app.registration2.RegistrationState
import app.ui.ResourceProvider
import app.validation.EmailValidator
import app.validation.ExactLengthValidator
import app.validation.RequiredTextField
import app.validation.Validator
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class RegisterPresenter2 @Inject constructor(
	val view: RegisterView,
	val resources: ResourceProvider,
	val analytics: AnalyticsComponent,
	val accessibility: AccessibilityHelper,
	val state: RegistrationState
) : BasePresenter()
{
	/**
	 * Of these callbacks, this presenter calls only the four setup ones (from initialise) and the
	 * state-field pair (from setValue).
	 */
	interface RegisterView
	{
		fun bindInputFields()
		fun configureHeaderViews()
		fun configureFooterViews()
		fun bindSecondaryFields()
		fun proceedToNextStep()
		fun showEmailError()

		fun showStateField()
		fun hideStateField()

		fun focusField(@IdRes id: Int)
		fun goBack()
	}

	/**
	 * Each property stays null until its type is bound, and setValue silently skips any type whose
	 * property is still null.
	 */
	var firstName: RequiredTextField? = null
	var lastName: RequiredTextField? = null
	var firstAddress: RequiredTextField? = null
	var secondAddress: RequiredTextField? = null
	var city: RequiredTextField? = null
	var addressState: RequiredTextField? = null
	var postcode: ExactLengthValidator? = null
	var country: RequiredTextField? = null
	var email: EmailValidator? = null
	var mobileNumber: RequiredTextField? = null
	var phoneNumber: RequiredTextField? = null
	var dateOfBirth: RequiredTextField? = null

	/**
	 * Gathers every validator bound through either bind method. Postcode and email register
	 * themselves inside their own branches; all other types are added after the when.
	 */
	val fieldList = ValidatorGroup()

	fun bindInputField(
		type: PersonalDetailsField,
		@IdRes id: Int,
		onError: Validator.ErrorListener
	)
	{
		// Primary fields pass true as the last argument, where bindSecondaryField passes false.
		val stringField = RequiredTextField(id, onError, resources, true)

		when (type)
		{
			PersonalDetailsField.FIRST_NAME -> firstName = stringField
			PersonalDetailsField.LAST_NAME -> lastName = stringField
			PersonalDetailsField.FIRST_ADDRESS -> firstAddress = stringField
			PersonalDetailsField.CITY -> city = stringField
			PersonalDetailsField.STATE -> addressState = stringField
			PersonalDetailsField.COUNTRY -> country = stringField

			PersonalDetailsField.POSTCODE ->
			{
				val exactLength = ExactLengthValidator(onError, resources).apply {
					// Postcode and email take the view id through errorResId rather than through
					// the constructor.
					errorResId = id
				}

				fieldList.addOrReplace(exactLength)
				postcode = exactLength
			}

			PersonalDetailsField.EMAIL ->
			{
				val newEmail = EmailValidator(
					onError,
					resources,
					true
				).apply {
					errorResId = id
				}

				fieldList.addOrReplace(newEmail)
				email = newEmail
			}

			PersonalDetailsField.MOBILE_NUMBER -> mobileNumber = stringField
			else -> Logger.error(IllegalStateException())
		}

		// Postcode and email were already added above with their own validators, so only the plain
		// text field is registered for the other types.
		if (type != PersonalDetailsField.POSTCODE && type != PersonalDetailsField.EMAIL)
			fieldList.addOrReplace(stringField)
	}

	fun bindSecondaryField(
		type: PersonalDetailsField,
		@IdRes id: Int,
		onError: Validator.ErrorListener
	)
	{
		val stringField = RequiredTextField(id, onError, resources, false)

		when (type)
		{
			PersonalDetailsField.SECOND_ADDRESS -> secondAddress = stringField
			PersonalDetailsField.PHONE_NUMBER -> phoneNumber = stringField
			PersonalDetailsField.DATE_OF_BIRTH -> dateOfBirth = stringField
			else -> Logger.error(IllegalStateException())
		}

		fieldList.addOrReplace(stringField)
	}

	fun setValue(type: PersonalDetailsField, value: String)
	{
		// All three validator kinds share Validator<String>, so the single setValue call below
		// serves every type.
		val field: Validator<String>? = when (type)
		{
			PersonalDetailsField.FIRST_NAME -> firstName
			PersonalDetailsField.LAST_NAME -> lastName
			PersonalDetailsField.FIRST_ADDRESS -> firstAddress
			PersonalDetailsField.CITY -> city
			PersonalDetailsField.STATE -> addressState
			PersonalDetailsField.COUNTRY ->
			{
				// The comparison ignores case, so "AUSTRALIA" shows the state field while "New
				// Zealand" hides it.
				val isAustralia = value.equals("Australia", ignoreCase = true)

				if (isAustralia)
				{
					view.showStateField()
				}
				else
				{
					view.hideStateField()
				}

				// The state field becomes required only for Australia and is added to fieldList
				// again so the group sees the new flag. If the state field is unbound, only its
				// visibility changes.
				addressState?.apply {
					required = isAustralia
					fieldList.addOrReplace(this)
				}

				// The country's own value is still stored after the state handling.
				country
			}

			PersonalDetailsField.POSTCODE -> postcode
			PersonalDetailsField.EMAIL -> email
			PersonalDetailsField.MOBILE_NUMBER -> mobileNumber
			PersonalDetailsField.SECOND_ADDRESS -> secondAddress
			PersonalDetailsField.PHONE_NUMBER -> phoneNumber
			PersonalDetailsField.DATE_OF_BIRTH -> dateOfBirth
		}

		field?.setValue(value)
	}

	/**
	 * Asks the view to bind primary fields, set up the header and footer, then bind secondary
	 * fields, and only after that logs the screen view.
	 */
	override fun initialise()
	{
		view.bindInputFields()

		view.configureHeaderViews()
		view.configureFooterViews()

		view.bindSecondaryFields()

		analytics.logScreenView(resources.getString(R.string.analytics_screen_registration_personal))
	}

	// region Helpers

	val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

	// endregion
}
