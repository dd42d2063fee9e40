/*
 * A composable function object that renders an item's full details through
 * notificationDetailsContent, passing the action callback, the resource provider and the current
 * Composer. Like the item lambda, it ignores the incoming p2 and passes the captured flags, with
 * the lowest bit set, through updateChangedFlags.
 */
package notification.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.presentation.notification.details.NotificationAction
import au.com.calvelix.travel.application.presentation.notification.details.notificationDetailsContent
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class NotificationDetailsRowLambda(private val item: NotificationInboxItem, onAction: DialogCallback, private val resourcesSurface: ResourceProvider, private val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Stored as Function1 and cast back to DialogCallback on use; the cast always succeeds because
     * the constructor only accepts a DialogCallback.
     */
    private val onAction: Function1<NotificationAction, Unit> = onAction

    override fun invoke(p1: Composer, p2: Int) {
        // Recomposes with the flags captured when the lambda was created
        item.notificationDetailsContent(onAction as DialogCallback, resourcesSurface, p1, updateChangedFlags(changed or 0x1))
    }
}
