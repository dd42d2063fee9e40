/*
 * Turns a parcelled list of service entries into HTML strings off the main thread and delivers
 * them to the view. onCreate reads the list from the bundle, builds an HtmlServiceInfoBuilder from
 * two raw resources and the entries, and runs it on the IO scheduler through a dispatcher session.
 * Success goes to ServiceInfoConsumer, which hides the overlay and calls showServiceInfo; errors
 * go to ErrorConsumer. The observer is kept in disposables, and onDestroy disposes it.
 */
package au.com.calvelix.travel.application.presentation.newtrip.serviceinformation

import android.os.Bundle
import au.com.calvelix.travel.R
import disposables.CompositeDisposable as DisposableBag
import app.contracts.AnalyticsComponent
import app.analytics3.LoadingOverlay
import app.functional.toHexColor
import app.html.ErrorConsumer
import app.analytics3.LoadingOverlay as LoadingStateComponent
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable as CallableSingle
import schedulers.SchedulerPool
import app.newtrip.tasks.HtmlServiceInfoBuilder
import app.newtrip.tasks.TripRepositoryFacade
import app.ui.ResourceProvider
import app.ui.AppComponents as TaskDispatcher
import javax.inject.Inject

class ServiceInformationPresenter @Inject constructor(val viewSurface: PresenterView,
                                                      val analyticsComponent: AnalyticsComponent,
                                                      loadingStateComponent: LoadingStateComponent,
                                                      dispatcherSurface: ActivityTaskDispatcher,
                                                      val newTripUseCaseFactory: TripRepositoryFacade,
                                                      val resourcesSurface: ResourceProvider) : BasePresenter() {
    /**
     * Public so ServiceInfoConsumer can hide the overlay once the HTML is ready.
     */
    val loadingStateComponent: LoadingOverlay = loadingStateComponent
    val dispatcherSurface: TaskDispatcher = dispatcherSurface
    /**
     * Holds the in-flight observer; onDestroy disposes it, which stops a late result reaching the
     * view.
     */
    val disposables: DisposableBag = DisposableBag()
    /**
     * Lazy, so these colours are read only on the first build, which happens only when there are
     * items.
     */
    private val bodyColour by lazy { resourcesSurface.getColor(R.color.text_body).toHexColor(false) }
    private val hyperlinkColour by lazy { resourcesSurface.getColor(R.color.text_hyperlink).toHexColor(false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extract the items to display
        val serviceInfoItems = savedInstanceState?.getParcelableArrayList<ServiceInformationItem>("EXTRA_SERVICE_INFO_ITEMS")

        // Show the service information
        serviceInfoItems?.also {
            if (it.isNotEmpty()) {
                // Shown before the build starts; on success ServiceInfoConsumer takes it down.
                loadingStateComponent.showOverlay()

                // Extract resources
                val htmlWrapperStream = resourcesSurface.openRawResource(R.raw.service_info_page)
                val cssStyleStream = resourcesSurface.openRawResource(R.raw.service_info_style)

                // Create list of Pair objects from ServiceInformationItem - With non nullable title and content
                val items: List<Pair<String, String>> = it.map { serviceInfoItem -> Pair(serviceInfoItem.title ?: "", serviceInfoItem.content) }

                // Create html builder
                val htmlBuilder = HtmlServiceInfoBuilder(htmlWrapperStream, cssStyleStream, items, bodyColour, hyperlinkColour)

                // Process data
                val session = dispatcherSurface.createSession(CallableSingle(htmlBuilder).subscribeOn(SchedulerPool.IO))
                val observer = CallbackObserver(ServiceInfoConsumer(this), ErrorConsumer<Any>(this))
                session.subscribe(observer)
                // The observer is itself a Disposable, so adding it here lets onDestroy cancel
                // delivery.
                disposables.add(observer)
            }
        }
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    override fun onResume() {
        // Runs on every resume, so the screen view is logged each time the screen returns to the
        // foreground, not just the first time.
        analyticsComponent.logScreenView(resourcesSurface.getString(R.string.analytics_screen_service_info))
    }

    /**
     * Implemented by the activity; showServiceInfo receives one HTML string per row.
     */
    interface PresenterView {
        fun showServiceInfo(items: List<String>)
        fun showError()
    }
}
