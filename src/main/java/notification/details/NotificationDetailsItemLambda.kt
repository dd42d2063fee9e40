/*
 * A composable function object that renders an item's call to action through ctaIfApplicable,
 * passing the stored action callback and the current Composer. It ignores the p2 flags it receives
 * and passes the creation-time flags, with the lowest bit set, through updateChangedFlags.
 */
package notification.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.presentation.notification.details.NotificationAction
import au.com.calvelix.travel.application.presentation.notification.details.ctaIfApplicable
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class NotificationDetailsItemLambda(private val item: NotificationInboxItem, onAction: DialogCallback, private val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Stored as Function1 but cast back to DialogCallback when invoked; the cast always succeeds
     * because the constructor only accepts a DialogCallback.
     */
    private val onAction: Function1<NotificationAction, Unit> = onAction

    override fun invoke(p1: Composer, p2: Int) {
        // Recomposes with the flags captured when the lambda was created
        item.ctaIfApplicable(onAction as DialogCallback, p1, updateChangedFlags(changed or 0x1))
    }
}
