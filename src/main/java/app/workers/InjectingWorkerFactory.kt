/*
 * Creates WorkManager workers by class name from a fixed table of two entries. Each createWorker
 * call reads the app component from the holder and wraps the worker parameters in an instance
 * factory. It builds the dependency objects for both entries and maps each registered worker class
 * to its provider. It then loads the named class, finds a provider by exact key or by an
 * assignable key, and returns what that provider makes. Returning null lets WorkManager fall back
 * to its default worker creation.
 */
package app.workers

import com.google.common.collect.ImmutableMap
import dagger.internal.InstanceFactory
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.galretor.CpcReimbursementReasonsPresenterImpl
import app.landedor.DependencyFactory
import di.AppComponent
import app.di7.ComponentHolder2
import app.di7.ModuleProvider
import au.com.calvelix.travel.application.data.worker.RegisterNextThereDeviceWorker
import au.com.calvelix.travel.widget.galretor.GalreTorWorker
import javax.inject.Inject
import javax.inject.Provider
import app.cards.DelayedTaskScheduler
import app.cards.ScheduledAction

class InjectingWorkerFactory @Inject constructor(
    val workerSubcomponentBuilder: ComponentHolder2
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Read on every call; every dependency below comes from this component.
        val appComponent: AppComponent = workerSubcomponentBuilder.component
        // Creators are rebuilt per call, so each one hands out this call's parameters.
        val savedStateHandle = InstanceFactory.create(workerParameters)
        val contextModule = appComponent.contextProvider
        val consumeUserEvent = ConsumeUserEvent(savedStateHandle, contextModule, appComponent.notificationRepositoryProvider)
        val navigationModule = ModuleProvider(appComponent.galreTorRepositoryFactory, appComponent.tripPlannerFactory)
        // The location service and scheduler are wrapped in new Provider lambdas, so each get()
        // calls locationService() again and creates a fresh DelayedTaskScheduler.
        val dependencyFactory = DependencyFactory(
            appComponent.galreTorRepositoryFactory,
            navigationModule,
            Provider { appComponent.locationService() },
            appComponent.tripPlannerFactory,
            Provider<ScheduledAction> { DelayedTaskScheduler() },
            appComponent.providerFactory,
            appComponent.appConfigFactory,
            appComponent.resourcesSurfaceProvider,
            appComponent.remoteConfigFactory
        )
        // ImmutableMap keeps insertion order, so the fallback search below tries
        // RegisterNextThereDeviceWorker before GalreTorWorker; duplicate keys would throw
        // IllegalArgumentException.
        val workerCreatorsMap = ImmutableMap.of(
            RegisterNextThereDeviceWorker::class.java,
            consumeUserEvent,
            GalreTorWorker::class.java,
            CpcReimbursementReasonsPresenterImpl(
                dependencyFactory,
                appComponent.providerFactory,
                contextModule,
                savedStateHandle
            )
        )

        var worker: ListenableWorker? = null
        try {
            // Class.forName throws ClassNotFoundException for an unknown name, and asSubclass
            // throws ClassCastException for a class that is not a ListenableWorker; both are
            // caught below.
            val workerClass = Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)

            // Exact-key lookup; a value that is not a Provider fails the cast and is caught,
            // leaving the result null.
            var creator = workerCreatorsMap[workerClass] as Provider<*>?
            if (creator == null) {
                // Fall back to the first registered class the requested one is assignable from.
                val matchingKey = workerCreatorsMap.keys.firstOrNull { key -> workerClass.isAssignableFrom(key) }
                // isAssignableFrom(key) holds when the key is the requested class or a subclass of
                // it, so requesting a shared supertype picks the first key that extends it.
                creator = if (matchingKey != null) workerCreatorsMap[matchingKey] as Provider<*>? else null
            }
            if (creator != null) {
                // A provider whose product is not a ListenableWorker throws here, and the catch
                // leaves worker null.
                worker = creator.get() as ListenableWorker
            }
        } catch (th: Exception) {
            // An unknown or unloadable worker class yields no worker.
        }
        // Null here covers missing classes, unmatched classes and failed creation alike.
        return worker
    }
}
