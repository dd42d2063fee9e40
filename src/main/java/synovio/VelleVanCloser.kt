package synovio

import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.ReorderOpalCardsPresenter
import uc.a_2

class VelleVanCloser(private val owner: ReorderOpalCardsPresenter) : a_2 {

    /**
     * Closes the owning presenter's view surface when this callback runs.
     */
    override fun run() {
        owner.viewSurface.close()
    }

}
