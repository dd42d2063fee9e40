/*
 * On click, notifies the presenter's view of a fare selection, then stores a state copy holding
 * this listener's fare category.
 */
package app.tripplanner.options

import android.view.View
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory

class FareCategoryClickListener(
    val fragment: PublicTransportOptionsFragment,
    val fareCategory: FareCategory
) : View.OnClickListener {

    /**
     * The clicked view v is unused; the category comes from the constructor.
     */
    override fun onClick(v: View?) {
        val presenter = fragment.presenter
        presenter.view.onFareCategorySelected()
        // Keep the other options and only swap the fare category
        presenter.updateState(presenter.state.copy(fareCategory = fareCategory))
    }

}
