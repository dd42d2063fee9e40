/*
 * Finds the row currently showing a given card and runs postAction on its view. If the card is not
 * in the list, indexOf gives -1, and in that case, or when no row is laid out for it, nothing
 * happens.
 */
package app.vellevan

import app.functional.postAction
import app.vellezo.VelleZoModel
import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview.ReorderOpalCardsRecyclerView

class HighlightItemRunnable(
    private val recyclerView: ReorderOpalCardsRecyclerView,
    private val targetItem: VelleZoModel
) : Runnable {

    override fun run() {
        recyclerView
            .findViewHolderForAdapterPosition(recyclerView.items.indexOf(targetItem))
            ?.itemView
            ?.postAction()
    }
}
