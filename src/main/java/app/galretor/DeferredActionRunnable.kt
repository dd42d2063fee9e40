/*
 * Runs one of two deferred actions chosen by kind, on an owner whose type has to match that kind.
 */
package app.galretor

import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity
import tasks.DeferredTask

/**
 * The owner type depends on kind: 0 needs ServiceDetailsActivity, 1 needs DeferredTask.
 */
class DeferredActionRunnable(
    val owner: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Any kind other than 0 or 1 does nothing, and an owner of the wrong type for its kind
        // throws ClassCastException at the cast.
        when (kind) {
            0 -> {
                val activity = owner as ServiceDetailsActivity
                activity.binding.actionButton.translationY = activity.binding.innerLayout.y
            }
            1 -> (owner as DeferredTask).execute()
        }
    }
}
