/*
 * Handles an error from the stream by showing the primary button. It uses the same
 * enabled-and-active visibility rule as ButtonVisibilityConsumer, and the error value is ignored.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options

import android.view.View
import au.com.calvelix.travel.R
import app.ui.card.CardDetails
import io.reactivex.rxjava3.functions.Consumer

class ErrorVisibilityConsumer<T : Any>(
    val presenter: OptionsPresenter,
    val enabled: Boolean,
    val state: CardDetails,
    val clickListener: View.OnClickListener?
) : Consumer<T> {

    override fun accept(err: T) {
        val visibility = when {
            enabled && state.isActive -> View.VISIBLE
            else -> View.GONE
        }

        // On error the text is fixed to the "on" string.
        val actionText = presenter.resourcesSurface.getString(
            R.string.card_toggle_auto_reload_action_on
        )
        presenter.viewSurface.showPrimaryButton(
            visibility,
            actionText,
            clickListener
        )
    }
}
