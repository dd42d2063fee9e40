/*
 * Captures the notification body's arguments so Compose can re-invoke it as a (Composer, Int)
 * function.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package au.com.calvelix.travel.application.presentation.home.notification

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts the notification body composable with the same arguments on recomposition.
class NotificationContentLambda(
    val changed: Int,
    val modifier: Modifier,
    val title: String
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        force: Int
    ) {
        // The force argument is not used; the captured flags get their lowest bit set before
        // updateChangedFlags.
        notificationBody(updateChangedFlags(changed or 1), composer, modifier, title)
    }
}
