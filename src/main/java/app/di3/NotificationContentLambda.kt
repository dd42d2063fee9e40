/*
 * Captures the modifier, tag, message and resource provider so the tag composable can be run later
 * as a Composer-and-Int function.
 */
package app.di3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.presentation.home.notification.NotificationInboxComposables

class NotificationContentLambda(
    private val modifier: Modifier,
    private val tag: String,
    private val message: String,
    private val state: ResourceProvider,
    private val changed: Int
): Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is ignored; the stored changed flags, with the lowest bit set and passed
     * through updateChangedFlags, go to the composable instead.
     */
    override fun invoke(composer: Composer, p1: Int) {
        NotificationInboxComposables.notificationTag(
            modifier,
            tag,
            message,
            state,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
