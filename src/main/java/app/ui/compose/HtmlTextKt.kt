/*
 * Shows an HTML string in a platform TextView. The factory is built once, and a new updater is
 * made only when htmlString changes.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun HtmlText(modifier: Modifier, htmlString: String) {
    AndroidView(
        modifier = modifier,
        factory = remember { HtmlTextViewFactory() },
        update = remember(htmlString) { HtmlTextUpdater(htmlString) }
    )
}
