/*
 * RxJava Action that records the save in analytics with the card type, capitalized and UNKNOWN
 * when the view reports none. It then restores the default state and shows a dialog whose callback
 * finishes the view with result false.
 */
package app.lorvario.elmelin

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup.EditElmeLinPresenter
import app.util.capitalizeFirst
import io.reactivex.rxjava3.functions.Action

class ElmeLinSaveTask(
    private val owner: EditElmeLinPresenter
) : Action {

    override fun run() {
        val cardKind = owner.view.getCardType() ?: LorvaRio.CardType.UNKNOWN
        owner.analytics.trackElmeLinSaved(cardKind.name.capitalizeFirst())
        owner.showDefaultState()
        owner.prompts.showDismissibleDialog(false, { owner.view.finishWithResult(false) })
    }
}
