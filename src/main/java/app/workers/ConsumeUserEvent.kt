/*
 * Each get call builds a fresh worker and resolves all three injected providers again at that
 * moment, so nothing is cached between calls.
 */
package app.workers

import android.content.Context
import app.remoteconfig3.NotificationRepository
import androidx.work.WorkerParameters
import au.com.calvelix.travel.application.data.worker.RegisterNextThereDeviceWorker
import javax.inject.Provider

/**
 * Creates the device registration worker for one WorkManager request.
 */
class ConsumeUserEvent(
    private val workerParameters: Provider<WorkerParameters>,
    private val context: Provider<Context>,
    private val notificationRepository: Provider<NotificationRepository>,
) : Provider<RegisterNextThereDeviceWorker> {
    /**
     * Arguments go in the worker's order: context first, then worker parameters, then the
     * repository.
     */
    override fun get(): RegisterNextThereDeviceWorker =
        RegisterNextThereDeviceWorker(context.get(), workerParameters.get(), notificationRepository.get())
}
