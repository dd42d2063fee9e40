package listeners

import android.text.TextUtils
import android.view.View
import app.ui.KeyboardUtils
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressDetailsActivity

/**
 * Done button of the feedback address form: trims the fields, and when the form is valid joins
 * the parts into the formatted address, stores the feedback and closes the form.
 */
class SubmitClickListener(private val activity: FeedbackAddressDetailsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = activity.binding
        // Setting the trimmed text fires the watchers, so the validators and the feedback hold the
        // trimmed values before validation.
        binding.userEmailAddress.setText(binding.userEmailAddress.text.toString().trim())
        binding.userFirstName.setText(binding.userFirstName.text.toString().trim())
        binding.userLastName.setText(binding.userLastName.text.toString().trim())
        KeyboardUtils.hideKeyboard(activity)
        val presenter = activity.presenter
        val address = presenter.address!!
        if (presenter.selection.allValid()) {
            address.mailingCountry = presenter.resourceProvider.getStringArray(R.array.countries)[0]
            // Parts "A", "B", "S", "C" give "A, B S C"; empty parts are left out.
            val builder = StringBuilder()
            if (!TextUtils.isEmpty(address.mailingStreet)) {
                builder.append(address.mailingStreet)
                if (!TextUtils.isEmpty(address.mailingCity) || !TextUtils.isEmpty(address.mailingState)
                        || !TextUtils.isEmpty(address.mailingPostalCode)) {
                    builder.append(",")
                }
            }
            for (part in listOf(address.mailingCity, address.mailingState, address.mailingPostalCode)) {
                if (!TextUtils.isEmpty(part)) {
                    if (builder.isNotEmpty()) {
                        builder.append(" ")
                    }
                    builder.append(part)
                }
            }
            address.formattedAddress = builder.toString()
            presenter.addressRepository.setLastLocation(address)
            presenter.view.showLoading()
        } else {
            presenter.accessibilityHelper.announce(presenter.resourceProvider.getString(R.string.feedback_address_details_form_error_accessibility))
        }
    }
}
