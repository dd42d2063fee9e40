/*
 * Defers a notification title composable call, carrying its modifier, title text and changed flags
 * until a Composer is supplied.
 */
package app.di3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import au.com.calvelix.travel.application.presentation.home.notification.NotificationInboxComposables

class NotificationTitleLambda(
    private val changed: Int,
    private val modifier: Modifier,
    private val title: String): Function2<Composer, Int, Unit> {
    /**
     * As with the time call, the flags go first here, ahead of the composer.
     */
    override fun invoke(composer: Composer, p1: Int) {
        NotificationInboxComposables.notificationTitle(
            updateChangedFlags(changed or 1),
            composer,
            modifier,
            title
        )
    }
}
