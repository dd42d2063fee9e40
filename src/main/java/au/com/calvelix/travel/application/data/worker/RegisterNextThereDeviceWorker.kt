/*
 * Background job that reads a token from the worker input data and calls the repository's
 * setNotificationRead with false. It maps the outcome to a WorkManager result: success on return,
 * retry on AppException, failure on any other exception.
 */
package au.com.calvelix.travel.application.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.remoteconfig3.NotificationRepository
import app.error.AppException
import javax.inject.Inject

class RegisterNextThereDeviceWorker @Inject constructor(
    context: Context,
    private val workerParameters: WorkerParameters,
    private val disruptionRepository: NotificationRepository,
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        // A missing token throws here, outside the try block, so it becomes neither retry nor
        // failure.
        val token = workerParameters.inputData.getString(KEY_TOKEN_ID)
            ?: throw IllegalArgumentException("Token is null")
        try {
            disruptionRepository.setNotificationRead(token, false)
        } catch (e: AppException) {
            return Result.retry()
        } catch (e: Exception) {
            return Result.failure()
        }
        return Result.success()
    }

    companion object {
        private const val KEY_TOKEN_ID = "TOKEN_DATA"
    }
}
