/*
 * Wires the reimbursement reasons screen when inject runs. It reads the shared state, creates the
 * activity-bound helpers and builds one repository wrapper from app-wide sources. It then builds
 * the submit presenter and, last, the reasons presenter that receives it. The order is required
 * because the reasons presenter takes the finished submit presenter as an argument. Each inject
 * call creates fresh helpers and presenters.
 */
package app.di

import android.os.AsyncTask
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.cpc.reimbursement.ReimbursementPresenter
import app.cpc.reimbursement2.CpcReimbursementReasonsComponent
import app.cpc.reimbursement2.PromptsHolder
import app.di7.CpcRequestReimbursementStateModule
import app.di8.ActivityComponents
import app.format.ValidatorGroup
import app.lantero.signin.LanteRoRepository
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.result.CpcRequestReimbursementResultHandler
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.PersonalDetailsFields
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason.CpcReimbursementReasonsActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.reason.ReimbursementReasonPresenter
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import di.AppComponent

/**
 * Builds the reasons screen's presenter by hand: app-wide sources from [appComponent], the
 * shared reimbursement state from [reimbursementModule], everything else per activity. The submit
 * presenter shares the state holder, dispatcher, prompts and result handler with the reasons
 * presenter.
 */
class CpcReimbursementReasonsComponentImpl(
    private val appComponent: AppComponent,
    private val reimbursementModule: CpcRequestReimbursementStateModule,
    private val activityModule: ActivityComponents,
    private val activity: CpcReimbursementReasonsActivity,
    private val validatorGroup: ValidatorGroup,
    private val config: CpcTransactionListConfig
) : CpcReimbursementReasonsComponent {

    /**
     * The parameter shadows the constructor's activity property, so everything built below is
     * bound to the activity passed here.
     */
    override fun inject(activity: CpcReimbursementReasonsActivity) {
        // Read once, so both presenters, the personal details fields and the result handler hold
        // the same state object.
        val state = reimbursementModule.state
        val resources = AndroidResourceProvider(activity)
        val keyboard = ActivityProvider(activity)
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time, in submission order.
        val dispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val prompts = PromptPresenter(activity)
        val analytics = appComponent.analyticsComponent()
        // This calls the factory's static provider directly, so an announcer for the module's
        // activity is built without a Dagger factory.
        val accessibility = ConfigSource.provideAccessibilityAnnouncer(activityModule)
        val router = CpcRequestReimbursementResultHandler(activity, state)
        // One instance, built from seven app-wide sources, is handed to both presenters.
        val lanteRo = LanteRoRepository(
            appComponent.cpcRepository(),
            appComponent.cpcDataFormatter(),
            appComponent.remoteConfig(),
            appComponent.eventObserver(),
            appComponent.analyticsComponent(),
            appComponent.getAccountRepository(),
            appComponent.getProfileRepository()
        )
        // It shares resources, keyboard, dispatcher, repository, state, router, prompts, analytics
        // and accessibility with the reasons presenter.
        val submit = ReimbursementPresenter(
            resources,
            keyboard,
            PersonalDetailsFields(validatorGroup, state, resources),
            LoadingOverlay(activity, keyboard),
            ToolbarController(activity),
            dispatcher,
            lanteRo,
            state,
            router,
            prompts,
            analytics,
            accessibility
        )
        // The result is stored on the activity rather than returned. Prompts reach this presenter
        // both directly and wrapped in a PromptsHolder.
        activity.presenter = ReimbursementReasonPresenter(
            activity,
            dispatcher,
            PromptsHolder(prompts),
            resources,
            keyboard,
            state,
            lanteRo,
            prompts,
            analytics,
            accessibility,
            router,
            config,
            AppNavigator(activity),
            submit
        )
    }
}
