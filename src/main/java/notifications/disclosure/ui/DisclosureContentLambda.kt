/*
 * Wraps a NotificationsDisclosureView call in a (Composer, Int) lambda, so the view can be invoked
 * again with the captured content callback and the captured changed flags.
 */
package notifications.disclosure.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureAction
import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureView

class DisclosureContentLambda(
    val content: (NotificationsDisclosureAction) -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, unused: Int) {
        // The Int passed in is ignored. The captured flags are passed on with their lowest bit
        // set.
        NotificationsDisclosureView(content, composer, updateChangedFlags(changed or 1))
    }
}
