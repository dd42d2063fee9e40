/*
 * Wires the bus search screen. The presenter is built once, lazily, from the app component's
 * providers, the activity module's activity and the shared state, and both inject and viewModel
 * hand out that same instance. The router gets the same state object as the presenter, so
 * navigation and the screen read and write one state.
 */
package injection

import android.os.AsyncTask
import app.analytics3.AccessibilityAnnouncer
import app.bussearch.BusSearchDependencies
import app.bussearch2.BusSearchComponent
import app.di7.AppComponentProviderFactory
import app.di8.ActivityModule
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchActivity
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchPresenter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchRouter
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import di.AppComponent

/**
 * The bus search screen's component: builds its presenter on the shared bus search [state], and
 * gives the screen's views (the search bar) the app and activity components.
 */
class BusSearchSubcomponent(
    val appComponent: AppComponent,
    val state: BusSearchState,
    val activityComponent: ActivityModule,
    private val activity: BusSearchActivity,
) : BusSearchComponent {

    /**
     * Built on the first inject or viewModel call, so activityComponent.activity must be usable by
     * then.
     */
    private val presenter: BusSearchPresenter by lazy {
        // This activity backs the dispatcher, provider, announcer, router and navigator; the
        // BusSearchActivity is passed on its own as the view.
        val baseActivity = activityComponent.activity
        BusSearchPresenter(
            ActivityTaskDispatcher(baseActivity, AsyncTask.SERIAL_EXECUTOR),
            BusSearchDependencies(
                appComponent.tripSearchApiProvider.get(),
                appComponent.galreTorRepositoryProvider.get(),
                AppComponent.tripSearchApi(appComponent)
            ),
            AppComponentProviderFactory.createAppComponentProvider(appComponent.appModule),
            ActivityProvider(baseActivity),
            AccessibilityAnnouncer(baseActivity),
            activity,
            BusSearchRouter(baseActivity, AppNavigator(baseActivity), state),
            state,
            appComponent.getAnalytics()
        )
    }

    override fun inject(activity: BusSearchActivity) {
        activity.presenter = presenter
        activity.resourcesSurface = AppComponentProviderFactory.createAppComponentProvider(appComponent.appModule)
    }

    override fun viewModel(): BusSearchPresenter = presenter

    /**
     * Returns this same instance, typed as the concrete class.
     */
    override fun getCustom(): BusSearchSubcomponent = this
}
