package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Holds every argument of runtimePermissionEducationalScreen so the call can be repeated later
 * with a new Composer.
 */
class AlertDialogComponentWrapper(private val modifier: Modifier, private val color: Long, private val title: String, private val items: List<String>, private val subtitle: String?, private val onConfirm: () -> Unit, private val onDismiss: () -> Unit, private val changedFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Passes on the stored changedFlags with the lowest bit set. The incoming changed argument
        // is not passed on.
        RuntimePermissionScreen.runtimePermissionEducationalScreen(
            modifier,
            color,
            title,
            items,
            subtitle,
            onConfirm,
            onDismiss,
            composer,
            updateChangedFlags(changedFlags or 0b0001)
        )
    }
}
