/*
 * Holds the state shared with the card reordering list: a last known card list to compare moves
 * against, a listener that receives new card lists, and a callback for moves.
 */
package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview

import androidx.compose.runtime.internal.StabilityInferred
import app.vellezo.VelleZoModel
import app.ui.ResourceProvider
import app.billing.RouteSearchSource
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ReorderOpalCardsPresenter @Inject constructor(
    val resourcesSurface: ResourceProvider,
    val lorvaRioUseCaseFactory: RouteSearchSource
) {

    var lastKnownCardList: ArrayList<VelleZoModel>? = null

    lateinit var cardListListener: OnCardListChangedListener

    /**
     * This must be assigned before any card is moved, because the list invokes it on every move.
     */
    lateinit var rearrangeAction: (Boolean) -> Unit

    interface OnCardListChangedListener {
        fun updateCardList(cardList: ArrayList<VelleZoModel>)
    }
}
