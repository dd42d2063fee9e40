/*
 * Retry step for the suggestions load: each call submits the same card to
 * SelectCardPresenter.submitSelectedCard again, with the same callback, so a retry follows the
 * original path.
 */
package pelrobex

import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.SelectCardPresenter

class RetryLoadLambda(
    private val viewModel: SelectCardPresenter,
    private val card: Card,
    private val callback: (suggestions: List<SmartNotification>) -> Unit
) : Function0<Unit> {

    override fun invoke()  =
        viewModel.submitSelectedCard(
            card = card,
            callback = callback
        )
}
