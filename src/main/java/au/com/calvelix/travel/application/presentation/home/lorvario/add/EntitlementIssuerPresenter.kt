/*
 * Loads the tree of entitlement issuers for a chosen entitlement type and hands it to a view,
 * recording analytics along the way. loadEntitlementIssuers sets the toolbar title and an
 * accessibility announcement, then shows a loading overlay. It runs EntitlementTreeTask against
 * the repository on the IO pool through the activity task dispatcher. The tree is then passed to
 * the view together with the held card input, or the view shows an error and the exception is
 * logged. onResume separately logs a screen view each time the screen resumes.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.EntitlementIssuerTree
import au.com.calvelix.travel.application.domain.models.EntitlementType
import au.com.calvelix.travel.application.domain.models.FlowName
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import app.billing.RouteSearchSource
import app.contracts.AnalyticsComponent
import app.contracts.ExceptionLogger
import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import reactive.Observable2 as AsyncResult
import app.ui.ResourceProvider
import app.tasks.EntitlementTreeTask
import schedulers.SchedulerPool as ThreadPools
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.contracts.ToolbarController

/**
 * Gets its view, UI helpers and card input through the constructor; the view is called back only
 * from the result handlers in loadEntitlementIssuers.
 */
class EntitlementIssuerPresenter @Inject constructor(
    val viewSurface: EntitlementIssuerView,
    val resourcesSurface: ResourceProvider,
    val lorvaRioUseCaseFactory: RouteSearchSource,
    val analyticsComponent: AnalyticsComponent,
    val toolbarComponent: ToolbarController,
    val accessibilityComponent: AccessibilityAnnouncer,
    val loadingStateComponent: LoadingOverlay,
    val dispatcherSurface: ActivityTaskDispatcher,
    val newRelicComponent: ExceptionLogger,
    val lorvaRioInput: LorvaRioInput,
    val isFromHome: Boolean
): BasePresenter() {

    override fun onResume() {
        // The spread format-argument array is empty, so the string resource is read unformatted.
        val screenName = resourcesSurface.getString(R.string.analytics_screen_entitlement_issuers, *arrayOf<Any>())
        analyticsComponent.logScreenView(screenName)
    }

    fun loadEntitlementIssuers(entitlementType: EntitlementType) {
        // Because this when is used as an expression, it must cover every EntitlementType, so
        // adding a type fails to compile until it gets a label here.
        val typeName = when (entitlementType) {
            EntitlementType.SENIOR -> "Senior"
            EntitlementType.CONCESSION -> "Concession"
        }
        analyticsComponent.trackEntitlementType(typeName)

        accessibilityComponent.announce(resourcesSurface.getText(R.string.concession_title))
        // The load's success and error handlers both replace this title with
        // add_opal_card_concession_title.
        toolbarComponent.setTitle(R.string.concession_title)

        // The loading overlay shows before the request, and both callbacks call hideLoading, so
        // it hides whether the load succeeds or fails.
        loadingStateComponent.showOverlay()
        val observable = AsyncResult
            .fromTask(EntitlementTreeTask(lorvaRioUseCaseFactory.lorvaRioRepository, entitlementType))
            .runOn(ThreadPools.io)

        (dispatcherSurface.createRequest(observable) as io.reactivex.rxjava3.core.Observable<EntitlementIssuerTree>).subscribe(object : ResultCallback<EntitlementIssuerTree> {
            override fun accept(entitlementIssuerTree: EntitlementIssuerTree) {
                this@EntitlementIssuerPresenter.viewSurface.showEntitlementIssuers(
                    this@EntitlementIssuerPresenter.lorvaRioInput, entitlementIssuerTree
                )
                this@EntitlementIssuerPresenter.toolbarComponent.setTitle(R.string.add_opal_card_concession_title)
                this@EntitlementIssuerPresenter.loadingStateComponent.hideLoading()
            }
        }, object : ResultCallback<Throwable> {
            override fun accept(throwable: Throwable) {
                this@EntitlementIssuerPresenter.viewSurface.showError()
                this@EntitlementIssuerPresenter.toolbarComponent.setTitle(R.string.add_opal_card_concession_title)
                this@EntitlementIssuerPresenter.loadingStateComponent.hideLoading()
                // The error is logged under FlowName.ENTITLEMENT_ISSUERS after the view and
                // overlay have been updated.
                newRelicComponent.logException(
                    throwable,
                    FlowName.ENTITLEMENT_ISSUERS
                )
            }
        })
    }

    /**
     * Receives the outcome of loadEntitlementIssuers: on success the tree together with the card
     * input, on failure an error signal.
     */
    interface EntitlementIssuerView {
        fun showEntitlementIssuers(lorvaRio: LorvaRioInput, entitlementIssuerTree: EntitlementIssuerTree)

        fun showError()
    }
}
