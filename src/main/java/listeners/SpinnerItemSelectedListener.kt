/*
 * Copies the state chosen on the spinner into the presenter's field and address, then marks it in
 * the adapter and redraws the list.
 */
package listeners

import android.view.View
import android.widget.AdapterView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressDetailsActivity

/**
 * Stores the chosen state on the feedback address form. Position 0 is the placeholder and
 * records nothing.
 */
class SpinnerItemSelectedListener(private val activity: FeedbackAddressDetailsActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position > 0) {
            val presenter = activity.presenter
            // Spinner positions index this array directly: picking position 3 stores states[3].
            val states = presenter.resourceProvider.getStringArray(R.array.state_code_labels)
            presenter.fourthField.setValue(states[position])
            // Throws if the presenter has no address yet.
            presenter.address!!.mailingState = states[position]
            activity.adapter.selectedIndex = position
            activity.binding.userSpinnerInputLayout.setHintVisible(true)
            activity.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Nothing changes when the selection is cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
