/*
 * Binds one card model into a draggable list row. initViews looks up the four child views once,
 * and bindItem then fills them from the current item, hiding the name when it is absent and
 * dimming cards that are not visible. The drag handle serves as the drag image, and no menu button
 * or click target is offered. bindItem needs initViews to have run first, because reading the
 * lateinit views earlier throws.
 */
package app.vellevan

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.functional.hide
import app.functional.show
import app.vellezo.VelleZoModel
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView

class CardViewHolder(view: View) : DraggableRecyclerView.ItemViewHolder<VelleZoModel>(view) {

    override fun getImage(): ImageView = dragHandle
    override fun getMenuButton(): View? = null
    override fun getClickTarget(): View? = null

    lateinit var cardType: ImageView
    lateinit var cardName: TextView
    lateinit var cardNumber: TextView
    lateinit var dragHandle: ImageView

    override fun initViews() = itemView.run {
        // Each non-null assertion throws at once if the layout lacks that id.
        cardType = findViewById(R.id.cardView_cardType)!!
        cardName = findViewById(R.id.cardView_cardName)!!
        cardNumber = findViewById(R.id.cardView_cardNumber)!!
        dragHandle = findViewById(R.id.cardView_dragHandle)!!
    }

    override fun bindItem() {
        cardType.setImageResource(item.cardBackground)

        if (item.cardName == null) {
            cardName.hide()
        } else {
            cardName.show()
            cardName.text = item.cardName
        }

        cardNumber.text = item.cardNumber

        // Cards that are not visible fade to 30 percent opacity, while the drag handle stays fully
        // opaque.
        val alpha = if (item.isVisible) 1f else 0.3f
        listOf(cardName, cardNumber, cardType).forEach { it.alpha = alpha }

        itemView.contentDescription = item.contentDescription
    }
}
