/*
 * Drives the disruption notification screen through a view interface: onCreate restores a
 * preferences-disabled flag from saved state, onResume logs a screen view and starts a fresh
 * background load, and onDestroy cancels outstanding work. Results reach the view through
 * DisruptionsAcceptor and ErrorAcceptor, which call back into viewSurface. The view's methods
 * therefore run on whatever thread the request returned by dispatcher.createRequest emits on.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import android.os.Bundle
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import app.contracts.AnalyticsComponent
import app.di3.ActivityContext
import javax.inject.Inject
import app.navigation.ActivityTaskDispatcher
import mvp.BasePresenter
import app.tripsearch.SortedSearchResultsCallable
import app.tripsearch.TripPlannerRepositories
import app.ui.ResourceProvider

class NotificationPresenter @Inject constructor(
    val viewSurface: NotificationView,
    val notificationRouter: ActivityContext,
    private val resourcesSurface: ResourceProvider,
    private val dispatcher: ActivityTaskDispatcher,
    private val disruptionUseCaseFactory: TripPlannerRepositories,
    private val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only a saved bundle holding true under this key shows the disabled notice; a null bundle
        // or a missing key leaves the view unchanged.
        if (savedInstanceState?.getBoolean(IS_PREFERENCES_DISABLED) == true) {
            viewSurface.showPreferencesDisabled()
        }
    }

    override fun onDestroy() {
        // After dispose, the composite disposes anything added later at once, so a resume after
        // destroy would cancel its load immediately.
        disposables.dispose()
    }

    override fun onResume() {
        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.notification_track_screen))
        viewSurface.showLoading()
        viewSurface.resetView()
        disposables.clear()
        val disposable = dispatcher.createRequest(
            io.reactivex.rxjava3.core.Observable.fromCallable(SortedSearchResultsCallable(disruptionUseCaseFactory))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        )
            .subscribe(DisruptionsAcceptor(this), ErrorAcceptor(this))
        // Each resume replaces the previous subscription; the current one is kept until onDestroy.
        disposables.add(disposable)
    }

    interface NotificationView {
        fun showLoading()
        fun hideLoading()
        fun clearError()
        fun showError()
        fun showEmptyState()
        fun showPreferencesDisabled()
        fun showDisruptions(disruptions: List<DisruptionNotification>)
        fun resetView()
    }

    private companion object {
        private const val IS_PREFERENCES_DISABLED = "IS_PREFERENCES_DISABLED"
    }
}
