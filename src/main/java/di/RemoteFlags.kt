/*
 * Wires the contact-details screen of a reimbursement request by hand: inject builds every
 * collaborator the screen needs and ends by giving the activity its presenter. App-wide
 * repositories, formatter, remote config, event observer and analytics come from appComponent. The
 * reimbursement state comes from reimbursementModule and is shared by the fields, the submit
 * presenter, the result handler and the screen presenter. Everything else is created fresh on each
 * call from the activity passed to inject.
 */
package di

import android.os.AsyncTask
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.cpc.reimbursement.ReimbursementPresenter
import app.di.ConfigSource
import app.di7.CpcRequestReimbursementStateModule
import app.di8.ActivityComponents
import app.format.ValidatorGroup
import app.lantero.signin.LanteRoRepository
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.result.CpcRequestReimbursementResultHandler
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.CpcReimbursementPersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.PersonalDetailsFields
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.personaldetails.PersonalDetailsPresenter
import reimbursement.PersonalDetailsComponent

/**
 * The contact details screen's component, built by hand: app-wide sources from [appComponent],
 * the shared reimbursement state from [reimbursementModule], the rest per activity. Its fields get
 * a fresh ValidatorGroup; the submit presenter validates them when the user submits.
 */
class RemoteFlags(
    private val appComponent: AppComponent,
    private val reimbursementModule: CpcRequestReimbursementStateModule,
    private val activityModule: ActivityComponents,
    private val activity: CpcReimbursementPersonalDetailsActivity
) : PersonalDetailsComponent {

    override fun inject(activity: CpcReimbursementPersonalDetailsActivity) {
        // One state object is handed to the fields, the result handler and both presenters, so
        // what one of them writes, the others read.
        val state = reimbursementModule.state
        val resources = AndroidResourceProvider(activity)
        // This single ActivityProvider is shared by the loading overlay, the submit presenter and
        // the screen presenter.
        val keyboard = ActivityProvider(activity)
        val loading = LoadingOverlay(activity, keyboard)
        val accessibility: AccessibilityAnnouncer = ConfigSource.provideAccessibilityAnnouncer(activityModule)
        // Each inject call creates a new ValidatorGroup, so validation state is never carried over
        // from an earlier activity instance.
        val fields = PersonalDetailsFields(ValidatorGroup(), state, resources)
        // Every argument comes from the app-wide component; only the wrapping repository is new
        // per screen.
        val lanteRo = LanteRoRepository(
            appComponent.cpcRepository(),
            appComponent.cpcDataFormatter(),
            appComponent.remoteConfig(),
            appComponent.eventObserver(),
            appComponent.analyticsComponent(),
            appComponent.getAccountRepository(),
            appComponent.getProfileRepository()
        )
        // The dispatcher runs tasks on AsyncTask.SERIAL_EXECUTOR, one at a time in the order they
        // are submitted.
        val submit = ReimbursementPresenter(
            resources,
            keyboard,
            fields,
            loading,
            ToolbarController(activity),
            ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR),
            lanteRo,
            state,
            CpcRequestReimbursementResultHandler(activity, state),
            PromptPresenter(activity),
            appComponent.analyticsComponent(),
            accessibility
        )
        // Assigned last, once every dependency exists; the screen presenter gets the same fields,
        // loading overlay and state as submit.
        activity.presenter = PersonalDetailsPresenter(activity, state, fields, loading, keyboard, submit)
    }
}
