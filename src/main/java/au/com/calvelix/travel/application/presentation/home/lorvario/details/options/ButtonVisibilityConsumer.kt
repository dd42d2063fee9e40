/*
 * Drives the primary button from a Boolean stream value. The button shows only when enabled and
 * the card is active, and its text is the "on" or "off" auto-reload string.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options

import android.view.View
import au.com.calvelix.travel.R
import app.ui.card.CardDetails
import io.reactivex.rxjava3.functions.Consumer

class ButtonVisibilityConsumer<T : Any>(
    val presenter: OptionsPresenter,
    val enabled: Boolean,
    val state: CardDetails,
    val clickListener: View.OnClickListener?
) : Consumer<T> {
    override fun accept(canSetupAuTopUp: T) {
        // Any value other than a Boolean fails this cast with a ClassCastException.
        val action = canSetupAuTopUp as Boolean
        val visibility = when {
            enabled && state.isActive -> View.VISIBLE
            else -> View.GONE
        }
        val actionText: String = when {
            // true gives the "on" string and false gives the "off" string.
            action -> R.string.card_toggle_auto_reload_action_on
            else -> R.string.card_toggle_auto_reload_action_off
        }.let { presenter.resourcesSurface.getString(it) }

        presenter.viewSurface.showPrimaryButton(
            visibility, actionText, clickListener
        )
    }
}
