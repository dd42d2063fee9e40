package app.galretor

import android.content.Context
import app.datetime.TimeFormatter
import app.landedor.GalreTorInteractor
import androidx.work.WorkerParameters
import au.com.calvelix.travel.widget.galretor.GalreTorWorker
import javax.inject.Provider

/**
 * Creates the departure board widget worker for one WorkManager request. interactorProvider must
 * yield a GalreTorInteractor (DependencyFactory does).
 */
class CpcReimbursementReasonsPresenterImpl(
    private val interactorProvider: Provider<*>,
    private val timeFormatter: Provider<TimeFormatter>,
    private val context: Provider<Context>,
    private val workerParameters: Provider<WorkerParameters>,
) : Provider<GalreTorWorker> {
    override fun get(): GalreTorWorker =
        GalreTorWorker(interactorProvider.get() as GalreTorInteractor, timeFormatter.get(), context.get(), workerParameters.get())
}
