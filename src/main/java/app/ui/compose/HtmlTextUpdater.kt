/*
 * Sets a TextView's text to htmlString parsed by HtmlCompat in legacy mode, which separates block
 * elements with blank lines.
 */
package app.ui.compose

import android.widget.TextView
import androidx.core.text.HtmlCompat

final class HtmlTextUpdater(final val htmlString: String) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.text = HtmlCompat.fromHtml(
            htmlString,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
