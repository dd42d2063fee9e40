/*
 * Shows the user's cards in a draggable list, with rows inflated from item_rc_reorder_opal_cards
 * and bound by CardViewHolder. The view is its own event listener, its own view holder factory and
 * the presenter's list listener. The presenter pushes new lists in through updateCardList. On each
 * move, the view tells the presenter's rearrangeAction whether the shown order equals
 * lastKnownCardList, then posts a highlight for the moved card. orderedList reads back the card
 * numbers in their current order.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView
import app.vellevan.CardViewHolder
import app.vellevan.HighlightItemRunnable
import synovio.ReorderCardsListener
import reorder.EventListener as DragEventListener
import app.vellezo.VelleZoModel
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ReorderOpalCardsRecyclerView(context: Context, attributeSet: AttributeSet?) :
    DraggableRecyclerView<VelleZoModel>(context, attributeSet), DragEventListener<VelleZoModel>,
    DraggableRecyclerView.ViewHolderFactory<VelleZoModel>,
    ReorderOpalCardsPresenter.OnCardListChangedListener {

    /**
     * Card numbers in the order they are currently shown.
     */
    val orderedList: List<String>
        get() = items.map { it.cardNumber }

    @Inject
    lateinit var presenter: ReorderOpalCardsPresenter

    /**
     * Registering itself as event listener and view holder provider routes the base class's
     * callbacks to the overrides below.
     */
    init {
        viewLayoutId = R.layout.item_rc_reorder_opal_cards
        eventListener = this
        viewHolderProvider = this
    }

    override fun onItemSelected(item: VelleZoModel) {
        // selecting a card needs no handling here
    }

    override fun onItemDropped(item: VelleZoModel) {
        // dropping a card needs no handling here
    }

    override fun onItemMoved(targetItem: VelleZoModel, anchorItem: VelleZoModel, isItemDropped: Boolean) {
        val currentlyOrderedList = items

        // tell the presenter whether the order still matches the last known list
        presenter.rearrangeAction.invoke(presenter.lastKnownCardList == currentlyOrderedList)

        post(HighlightItemRunnable(this, targetItem))
    }

    override fun isDragEnabled(): Boolean {
        return false
    }

    override fun createViewHolder(itemView: View): DraggableRecyclerView.ItemViewHolder<VelleZoModel> {
        return CardViewHolder(itemView)
    }

    /**
     * presenter is a lateinit injected field, so it must be set by the time it is read below. Once
     * this view is registered, every list the presenter sends goes straight to setItems.
     */
    fun setComponent(component: ReorderCardsListener) {
        component.bindRecyclerView(this)

        presenter.cardListListener = this
    }

    override fun updateCardList(cardList: ArrayList<VelleZoModel>) {
        setItems(cardList)
    }
}
