@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recompose callback that runs GraySeparator again with the arguments it was first given.
class DialogContentLambda(
    val modifier: Modifier,
    val changed: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // Setting the lowest changed bit forces GraySeparator to run again instead of skipping.
        // The incoming flags are ignored.
        GraySeparator(updateChangedFlags(changed or 1), defaultFlags, composer, modifier)
    }

}
