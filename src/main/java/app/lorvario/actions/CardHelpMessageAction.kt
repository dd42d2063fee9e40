package app.lorvario.actions

import android.text.Html
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.OptionsPresenter

/**
 * Shows the card-removal help message, whose body is HTML-formatted, through the presenter's snackbar component.
 */
class CardHelpMessageAction(
    val owner: OptionsPresenter,
) : () -> Unit {

    override fun invoke() {
        val presenter = owner
        val snackbar = presenter.snackbarComponent
        val resources = presenter.resourcesSurface

        val header = resources.getString(R.string.card_help_message_header)
        // The body string is parsed as HTML so its markup renders styled; the header is shown as
        // plain text.
        val message = Html.fromHtml(resources.getString(R.string.card_help_message_message))

        snackbar.showMessage(header, message)
    }
}
