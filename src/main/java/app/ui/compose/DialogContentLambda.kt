package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Recompose callback that runs GraySeparator again with the arguments it was first given.
class DialogContentLambda(
    val modifier: Modifier,
    val changed: Int,
    val defaultFlags: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        GraySeparator(modifier)
    }

}
