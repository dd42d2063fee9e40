package app.renlavia.ui

import android.os.AsyncTask
import app.analytics3.PromptPresenter
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import app.di8.FragmentHolder
import app.galretor.internal.GalreTorNavigator
import app.navigation.FragmentTaskDispatcher
import app.newtrip.tasks.TripRepositoryFacade
import di.AppComponent

/**
 * Builds the saved-trips screen's presenter from the app component and the hosting activity and
 * fragment, and hands it, with the departure board navigator, to [RenlaViaFragment].
 */
class RenlaViaComponent(
    val activityComponents: ActivityComponents,
    val fragmentHolder: FragmentHolder,
    val viewSurfaceHolder: ViewSurfaceHolder,
    val appComponent: AppComponent,
) {
    fun inject(fragment: RenlaViaFragment) {
        val activity = activityComponents.activity
        fragment.presenter = TripPointPresenter(
            viewSurfaceHolder.viewSurface,
            // Tasks run one at a time, in the order they were submitted.
            FragmentTaskDispatcher(fragmentHolder.mFragment, AsyncTask.SERIAL_EXECUTOR),
            ComponentProvider(activityComponents, appComponent).errorPresenter(),
            TripRepositoryFacade(
                appComponent.tripRepository(),
                appComponent.locationService(),
                appComponent.executorServiceWrapper(),
                appComponent.remoteConfig(),
                appComponent.appPreferences(),
            ),
            PromptPresenter(activity),
            appComponent.analyticsComponent(),
        )
        fragment.galreTorFlow = GalreTorNavigator(activity)
    }
}
