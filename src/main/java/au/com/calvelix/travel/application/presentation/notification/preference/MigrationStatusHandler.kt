/*
 * Turns each migration status from the presenter's status stream into a view update or a callback.
 * IN_PROGRESS shows the progress state, SUCCEEDED runs the success callback, and every other
 * status runs the failure callback.
 */
package au.com.calvelix.travel.application.presentation.notification.preference

import app.remoteconfig3.TaskStatus
import io.reactivex.rxjava3.functions.Consumer

class MigrationStatusHandler(private val presenter: NotificationPreferencePresenter,
                             private val onMigrationSucceeded: () -> Unit,
                             private val onMigrationFailed: () -> Unit)
    : Consumer<TaskStatus> {

    override fun accept(migrationStatus: TaskStatus) {
        when(migrationStatus) {
            TaskStatus.IN_PROGRESS -> presenter.viewSurface.showMigrationInProgress()
            TaskStatus.SUCCEEDED -> onMigrationSucceeded()
            else -> onMigrationFailed()
        }
    }

}
