package app.ui.compose

import androidx.compose.runtime.Composable

/** Recomposes the info banner with the same text. */
class FlaggedTextCall(
    val text: String,
    val _flag: Int
) : @Composable() () -> Unit {
    @Composable
    override operator fun invoke() {
        // The text is fixed at construction, so each replay shows the same message.
        InfoBanner(text)
    }
}
