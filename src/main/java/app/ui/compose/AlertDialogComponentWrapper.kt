/*
 * Adapts the permission education screen into a no-argument composable object, converting the
 * stored color and subtitle into the forms that screen takes and passing the rest through
 * unchanged.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier

class AlertDialogComponentWrapper(private val modifier: Modifier, private val color: Long, private val title: String, private val items: List<String>, private val subtitle: String?, private val onConfirm: () -> Unit, private val onDismiss: () -> Unit, private val changedFlags: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The Long is read bit for bit as a packed Compose Color value, not as an ARGB integer,
        // and a null subtitle becomes an empty string.
        RunTimePermissionEducationalScreen(
            modifier,
            Color(color.toULong()),
            title,
            items,
            subtitle.orEmpty(),
            onConfirm,
            onDismiss
        )
    }
}
