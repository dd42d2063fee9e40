/*
 * Picks the warning text from the search result and the card's stored direction, then shows it.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning

import au.com.calvelix.travel.application.R
import io.reactivex.rxjava3.functions.Consumer
import app.tasks.Direction

internal class WarningTextConsumer<T : Any>(
    private val presenter: CardDetailsWarningPresenter,
    private val cardSerialNumber: String
) : Consumer<T> {

    override fun accept(t: T) {
        val isCardValid = t as Boolean
        // A null from getCardBalance counts as Direction.NONE.
        val direction = presenter.lorvaRioUseCaseFactory.lorvaRioRepository.getCardBalance(cardSerialNumber) ?: Direction.NONE
        // An invalid card always gets the replaced text whatever its direction; otherwise TO, FROM
        // and NONE each map to their own string.
        val messageId: Int = if (!isCardValid) {
            R.string.opal_card_details_warning_text_replaced
        } else {
            when (direction) {
                Direction.TO -> R.string.opal_card_details_warning_text_to
                Direction.FROM -> R.string.opal_card_details_warning_text_from
                Direction.NONE -> R.string.opal_card_details_warning_text_none
            }
        }
        val text = presenter.resourcesSurface.getString(messageId)
        presenter.viewSurface.showText(text)
    }
}
