package listeners

import androidx.appcompat.widget.SearchView
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressActivity

/**
 * Passes each change of the address search text to the presenter's query relay.
 */
class AddressSearchQueryListener(
    private val activity: FeedbackAddressActivity
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        activity.presenter.queryRelay.onNext(query)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        activity.presenter.queryRelay.onNext(newText)
        return true
    }
}
