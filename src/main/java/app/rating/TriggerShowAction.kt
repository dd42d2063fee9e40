package app.rating

import au.com.calvelix.travel.application.domain.rating.Trigger

internal class TriggerShowAction(
    private val manager: RatingTriggerManager,
    private val trigger: Trigger
) : () -> Unit {

    override fun invoke() {
        // While the app is in the background, the event waits for the next foreground
        if (!manager.appStateRepository.isInForeground()) {
            manager.pendingShow = true
        } else {
            manager.eventSubject.onNext(Unit)
        }
        // The flag is saved in both branches, so a deferred show still counts as shown.
        manager.localProperties.saveBoolean(
            trigger.id.name,
            true
        )
    }
}
