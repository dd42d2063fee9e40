/*
 * Shows a loading screen while a card enrolment runs, and passes the enrolment work to
 * EnrolPresenter. injectDependencies builds the presenter by hand and passes this activity as its
 * EnrolView, so it must run before the presenter or view callbacks are used. setUpViews inflates
 * the overlay into processing_container and creates the binding that the progress methods read.
 * The presenter calls back here to toggle the progress bar, hide up navigation and open the
 * existing-cards screen. When a matching result comes back from another screen, the presenter
 * reloads the cards.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.enrol

import android.content.Intent
import android.os.AsyncTask
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CPCExistingCardsScreenMode
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsScreenConfig
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import toolbar.BaseToolbarActivity
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import databinding.LoadingBinding
import app.session.ActionBarHost
import inject.NullChecks
import javax.inject.Inject
import app.di8.ProvideSurfaceFactory
import mvp.Presenter
import app.billing.RouteSearchSource
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.cpc.registration.CpcRegistrationNavigator
import app.cpc.registration.HomeCardType
import app.lantero.signin.LanteRoRepository
import app.functional.hide
import app.functional.show

class CreateCpcTokenAndEnrolActivity : BaseToolbarActivity(), ActionBarHost,
    EnrolPresenter.EnrolView {
    /**
     * Assigned in injectDependencies; providePresenter and onActivityResult read it, so they
     * depend on injection having run first.
     */
    @Inject
    lateinit var presenter: EnrolPresenter
    /**
     * Assigned only at the end of setUpViews, once every overlay view is found; showProgress and
     * hideProgress read it and throw if it is still unset.
     */
    lateinit var binding: LoadingBinding

    /**
     * Does the same as hideNavigationUp; both exist because EnrolView declares both, and
     * resetScreen calls this one.
     */
    override fun hideHomeAsUp() {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun providePresenter(): Presenter {
        return this.presenter
    }

    override fun injectDependencies() {
        // All dependencies come from this subcomponent's appComponent or from the activity
        // module's activity.
        val trip = App.getTripSearchSubcomponent(this.application as App)
        val activityModule = getActivityModule()
        val applicationComponent = trip.appComponent
        val provider = applicationComponent.resourceProvider()
        val activity = activityModule.activity
        // The prompt, loading-surface and toolbar helpers are all bound to the same activity
        // instance.
        val promptPresenter = PromptPresenter(activity)
        val provideSurface = ProvideSurfaceFactory.create(activityModule, ActivityProvider(activity))
        val toolbarController = ToolbarController(activity)
        val registration = trip
        val state = registration.state
        val repo = applicationComponent.cpcRepositoryProvider.get()
        val formatter = applicationComponent.cpcDataFormatter()
        val config = applicationComponent.remoteConfigProvider.get()
        val eventObserver = applicationComponent.eventObserver()
        val analyticsComponent = applicationComponent.analyticsComponentProvider.get()
        val lorvaRio = applicationComponent.lorvaRioRepositoryProvider.get()
        val auth = applicationComponent.authRepositoryProvider.get()
        // The presenter reaches the inner cpc repository through this wrapper, for example to
        // clear cached cards.
        val localRepository = LanteRoRepository(repo, formatter, config, eventObserver, analyticsComponent, lorvaRio, auth)
        val authRepository2 = applicationComponent.authRepositoryProvider.get()
        val lorvaRioRepository2 = applicationComponent.lorvaRioRepositoryProvider.get()
        // RouteSearchSource gets its own provider lookups of the auth and lorva repositories.
        val routeSearchSource = RouteSearchSource(authRepository2, lorvaRioRepository2)
        // The activity is checked before it is handed to the navigators and the task dispatcher.
        NullChecks.checkNotNull(activity)
        val navigator = AppNavigator(activity)
        // Built from registration.state, the same source as the state argument passed to the
        // presenter.
        val cpcRegistration = CpcRegistrationNavigator(activity, navigator, registration.state)
        // Work is dispatched through the serial executor, so queued tasks run one at a time.
        val executorTask = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val analyticsComponent2 = applicationComponent.analyticsComponentProvider.get()
        val navigationSurface = AppNavigator(activity)
        val createCpcTokenAndEnrolActivity = this
        // The arguments follow the constructor order: view, resources, prompts, loading overlay,
        // toolbar controller, state, repository, route search, registration navigator, dispatcher,
        // analytics, navigator.
        this.presenter = EnrolPresenter(createCpcTokenAndEnrolActivity, provider, promptPresenter, provideSurface, toolbarController, state, localRepository, routeSearchSource, cpcRegistration, executorTask, analyticsComponent2, 
            navigationSurface)
    }

    override fun setUpViews() {
        super.setUpViews()
        // The base layout must contain processing_container; the non-null assertion throws if it
        // is missing.
        val group = this.findViewById<ViewGroup>(R.id.processing_container)!!
        // Inflated with attachToRoot false and then added by hand, so view is the overlay root and
        // not the container.
        val view = this.layoutInflater.inflate(R.layout.activity_create_cpc_token_and_enrol, group, false)
        group.addView(view)
        // Every child view of the overlay layout must be present before the binding is created.
        var id = R.id.bar
        val bar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.bar)
        if (bar != null) {
            id = R.id.create_cpc_token_and_enrol_image_view_1
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.create_cpc_token_and_enrol_image_view_1) != null) {
                id = R.id.create_cpc_token_and_enrol_text_view_1
                if (ViewBindings.findChildViewById<TextView>(view, R.id.create_cpc_token_and_enrol_text_view_1) != null) {
                    id = R.id.create_cpc_token_and_enrol_text_view_2
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.create_cpc_token_and_enrol_text_view_2) != null) {
                        // Only the root and the progress bar go into the binding; the image view
                        // and text views are checked but not kept.
                        this.binding = LoadingBinding(view as ConstraintLayout, bar)
                        return
                    }
                }
            }
        }
        // Reached whenever a lookup returned null; the exception message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun hideProgress() {
        // Needs binding, so this must not be called before setUpViews.
        this.binding.cpcRegistrationVerifyTripProgressBar.hide()
    }

    override fun showProgress() {
        this.binding.cpcRegistrationVerifyTripProgressBar.show()
    }

    override fun hideNavigationUp() {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Reloads the cards only when both the request code and the result code match; every other
        // result goes straight to super.
        if (requestCode == 0xb3 && resultCode == 0x63) {
            this.presenter.loadCards()
        }
        // super runs in every case, including after a reload.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // An item with this id is consumed here without any action, so super never handles it;
        // every other item goes to super.
        if (item.getItemId() == 0x102002c) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showExistingCards(cards: List<CtpCard>?, stepId: CtpSelectCardStepId, linkCtpCardOrigin: HomeCardType) {
        // Always opens in UNABLE_TO_LINK_CARD mode; the presenter chooses the step id and origin
        // from eligibility and flow type.
        CpcExistingCardsActivity.Navigator.start(this, cards, CpcExistingCardsScreenConfig(CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD, stepId, linkCtpCardOrigin))
    }

    /**
     * The body is empty and super is not called, so pressing back does nothing on this screen.
     */
    override fun onBackPressed() {
    }
}
