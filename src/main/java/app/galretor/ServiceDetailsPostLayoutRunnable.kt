/*
 * Runnable whose kind selects the work: kind 0 sizes the service details bottom sheet and map
 * camera, and every other kind submits a work item for a pending scheduler run.
 */
package app.galretor

import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity
import worker.QueueWorkExecutor
import worker.WorkScheduler

class ServiceDetailsPostLayoutRunnable(
    val owner: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = owner as ServiceDetailsActivity
                // A null bottomSheetBehavior skips this assignment, but the map offset below still
                // runs.
                activity.bottomSheetBehavior?.peekHeight = activity.binding.summaryView.height
                val mapSurface = activity.mapSurface
                if (mapSurface != null) {
                    val peekHeight = activity.peekHeight
                    mapSurface.presenter.cameraHandler.offset = peekHeight
                }
            }
            else -> {
                // The owner must be a WorkScheduler.PendingRun and its scheduler's executor a
                // QueueWorkExecutor, or a cast throws.
                val scheduler = (owner as WorkScheduler.PendingRun).`this$0`
                val executor = scheduler.executor
                val item = scheduler.WorkItem()
                (executor as QueueWorkExecutor).submit(item)
            }
        }
    }
}
