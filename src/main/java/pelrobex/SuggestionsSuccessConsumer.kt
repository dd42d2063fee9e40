package pelrobex

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.SelectCardPresenter
import io.reactivex.rxjava3.functions.Consumer

/** Consumer that handles successfully loaded suggestions: hides the loading indicator,
 * restores the toolbar title and forwards the suggestions to the callback */
class SuggestionsSuccessConsumer<T : Any>(
    private val viewModel: SelectCardPresenter,
    private val callback: (suggestions: List<SmartNotification>) -> Unit
) : Consumer<T> {

    override fun accept(suggestions: T) {
        // This cast is unchecked. A non-List throws ClassCastException, and wrong element types
        // fail only when the callback uses them.
        suggestions as List<SmartNotification>

        // The loading indicator and title are reset before the callback runs, which may navigate
        // away.
        viewModel.loadingComponent.hideLoading()
        viewModel.toolbarComponent.setTitle(R.string.title_smart_notifications_select_trip)

        callback(suggestions)
    }
}
