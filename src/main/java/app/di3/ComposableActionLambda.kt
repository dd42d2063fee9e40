/*
 * Adapts two different composable calls to the Composer-and-Int function shape, picking one by an
 * integer type code so that a single class can serve both.
 */
package app.di3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import au.com.calvelix.travel.application.presentation.home.notification.NotificationInboxComposables
import au.com.calvelix.travel.widget.galretor.config.GalreTorWidgetConfigureActivity
import au.com.calvelix.travel.widget.galretor.config.DismissEventAction
import java.io.Serializable

class ComposableActionLambda(
    private val target: Any,
    private val argument: Serializable,
    private val changed: Int,
    private val type: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        when (type) {
            // Type 0 treats target as a Modifier and argument as a String; any other type treats
            // them as the configure activity and its dismiss action, so a mismatched pair throws
            // ClassCastException.
            0 -> NotificationInboxComposables.notificationTime(
                updateChangedFlags(changed or 1),
                composer,
                target as Modifier,
                argument as String
            )
            else -> {
                val flags = updateChangedFlags(changed or 1)
                val onDismiss = argument as DismissEventAction
                (target as GalreTorWidgetConfigureActivity).ConfigureScreen(onDismiss, composer, flags)
            }
        }
    }
}
