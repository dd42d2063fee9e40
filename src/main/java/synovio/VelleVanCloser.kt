/*
 * Wraps closing the given presenter's view surface as an RxJava Action, so it can be passed where
 * one is expected.
 */
package synovio

import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.ReorderOpalCardsPresenter
import io.reactivex.rxjava3.functions.Action

class VelleVanCloser(private val owner: ReorderOpalCardsPresenter) : Action {

    override fun run() {
        owner.viewSurface.close()
    }

}
