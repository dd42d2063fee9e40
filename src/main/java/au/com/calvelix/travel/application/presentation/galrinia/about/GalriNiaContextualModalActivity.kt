/*
 * Hosts a contextual modal screen that its presenter drives through the AboutView callbacks.
 * injectDependencies builds that presenter by hand from the app component and the launching
 * intent. inflateContent places the modal layout inside the content frame and collects its views
 * into binding. The presenter then toggles five shimmer placeholders, fills the header and action
 * button, and wires the help link. The close button logs an analytics event chosen by the
 * presenter's current state, clears the presenter's disposables and routes back to the origin.
 * binding is lateinit, so any view callback that runs before inflateContent assigns it throws.
 */
package au.com.calvelix.travel.application.presentation.galrinia.about

import app.session.ActionBarHost
import android.os.AsyncTask
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.presentation.common.views.DrawableStartDynamicStyleButton
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController
import app.billing.FirebaseConfigHolder
import app.billing.OpalAccountService
import app.binding.GalriNiaBinding
import app.datetime.TimeFormatter
import app.di8.SurfaceFactory
import app.functional.setOnSafeClickListener
import app.galrinia.flow.GalriNiaNavigator
import app.galrinia.flow.GalriNiaState
import app.navigation.AppNavigator
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import toolbar.BaseToolbarActivity
import javax.inject.Inject

class GalriNiaContextualModalActivity : BaseToolbarActivity(), GalriNiaAboutPresenter.AboutView,
    ActionBarHost {

    /**
     * This is assigned by injectDependencies, not by an injector, and getBasePresenter reads it.
     * Reading it before injectDependencies runs throws an uninitialized-property error.
     */
    @Inject
    lateinit var presenter: GalriNiaAboutPresenter

    lateinit var binding : GalriNiaBinding

    override fun getBasePresenter(): Presenter {
        return presenter
    }

    /**
     * Builds the presenter and all its collaborators by hand from the app component, then assigns
     * the injected field.
     */
    override fun injectDependencies() {
        // The launching intent must carry a GalriNiaState.Origin2 under the key origin. If the
        // extra is missing or has another type, this cast throws, so the screen cannot start
        // without it.
        val origin: GalriNiaState.Origin2 = intent.getSerializableExtra("origin") as GalriNiaState.Origin2

        val appComponent = (application as App).appComponent
        val activityModule = getActivityModule()
        val activity = activityModule.activity
        // router and the navigator below are two separate AppNavigator instances over the same
        // activity. Only this one is wrapped in GalriNiaNavigator.
        val router = GalriNiaNavigator(activity, AppNavigator(activity))
        val useCase = SmartNotificationUseCase(
            appComponent.clockProvider(),
            appComponent.lorvaRioRepository(),
            appComponent.authRepository(),
            appComponent.notificationRepository(),
            appComponent.remoteConfig(),
            TimeFormatter(appComponent.context()),
            appComponent.executorServiceWrapper()
        )
        // Presenter tasks go through AsyncTask.SERIAL_EXECUTOR, which runs submitted work one item
        // at a time in submission order.
        val taskDispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val navigator = AppNavigator(activity)
        val resourceProvider = appComponent.androidResourceProvider()
        val analytics = appComponent.analyticsComponent()
        // It is built only to be passed to the error presenter below.
        val accountService = OpalAccountService(
            appComponent.authRepository(),
            appComponent.lorvaRioRepository(),
            appComponent.notificationSurface(),
            appComponent.appPreferences(),
            FirebaseConfigHolder(appComponent.appServices(), appComponent.appPreferences())
        )
        val errorPresenter = SurfaceFactory.provideErrorPresenter(
            activityModule, resourceProvider, navigator, AccessibilityAnnouncer(activity), accountService
        )

        // The activity passes itself as the view, plus the trip tracking component's shared state
        // and the origin from the intent. The close handler later reads presenter.state.origin for
        // both analytics and routing.
        presenter = GalriNiaAboutPresenter(
            this,
            router,
            useCase,
            taskDispatcher,
            navigator,
            resourceProvider,
            analytics,
            errorPresenter,
            ToolbarController(activity),
            (application as App).getTripTrackingComponent().state,
            origin
        )
    }

    override fun inflateContent() {
        super.inflateContent()
        // This throws if the hierarchy has no ViewGroup with id content, since every lookup below
        // depends on this frame.
        val frame = findViewById<ViewGroup>(R.id.content)!!
        // The layout is inflated without attaching, so the frame supplies its layout params, and
        // is then added explicitly. Every lookup below searches this inflated root.
        val view = layoutInflater.inflate(R.layout.smart_notifications_contextual_modal, frame, false)
        frame.addView(view)
        // Yields the id of the first required view that is missing
        val missingId = run {
            // Each failed lookup returns that view's id from run, so the first absent view in this
            // order is the one reported.
            val bodyShimmer = ViewBindings.findChildViewById<LoadingShimmerLayout>(view, R.id.body_shimmer)
                ?: return@run R.id.body_shimmer
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.galri_nia_contextual_modal_title_text)
                ?: return@run R.id.galri_nia_contextual_modal_title_text
            val galriNiaAboutManualClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.galri_nia_about_manual_close)
                ?: return@run R.id.galri_nia_about_manual_close
            // This view must exist but is not kept in binding. The same holds for the checks on
            // galri_nia_contextual_modal_alert_view, galri_nia_contextual_modal_first_shimmer and
            // galri_nia_contextual_modal_first_shimmer_2.
            ViewBindings.findChildViewById<TextView>(view, R.id.galri_nia_contextual_modal_second_shimmer)
                ?: return@run R.id.galri_nia_contextual_modal_second_shimmer
            val secondShimmer = ViewBindings.findChildViewById<LoadingShimmerLayout>(view, R.id.galri_nia_contextual_modal_second_shimmer_2)
                ?: return@run R.id.galri_nia_contextual_modal_second_shimmer_2
            ViewBindings.findChildViewById<GalriNiaHelpListView>(view, R.id.galri_nia_contextual_modal_alert_view)
                ?: return@run R.id.galri_nia_contextual_modal_alert_view
            val alertView = ViewBindings.findChildViewById<GalriNiaAlertView>(view, R.id.galri_nia_contextual_modal_alert_view_2)
                ?: return@run R.id.galri_nia_contextual_modal_alert_view_2
            val thirdShimmer = ViewBindings.findChildViewById<LoadingShimmerLayout>(view, R.id.third_shimmer)
                ?: return@run R.id.third_shimmer
            val headerShimmer = ViewBindings.findChildViewById<LoadingShimmerLayout>(view, R.id.header_shimmer)
                ?: return@run R.id.header_shimmer
            ViewBindings.findChildViewById<ImageView>(view, R.id.galri_nia_contextual_modal_first_shimmer)
                ?: return@run R.id.galri_nia_contextual_modal_first_shimmer
            ViewBindings.findChildViewById<TextView>(view, R.id.galri_nia_contextual_modal_first_shimmer_2)
                ?: return@run R.id.galri_nia_contextual_modal_first_shimmer_2
            val firstShimmer = ViewBindings.findChildViewById<LoadingShimmerLayout>(view, R.id.galri_nia_contextual_modal_first_shimmer_3)
                ?: return@run R.id.galri_nia_contextual_modal_first_shimmer_3
            val actionButton = ViewBindings.findChildViewById<DrawableStartDynamicStyleButton>(view, R.id.galri_nia_contextual_modal_action_button)
                ?: return@run R.id.galri_nia_contextual_modal_action_button
            // The inflated root must be a ConstraintLayout, or this cast throws.
            binding = GalriNiaBinding(
                view as ConstraintLayout,
                bodyShimmer,
                titleText,
                galriNiaAboutManualClose,
                secondShimmer,
                alertView,
                thirdShimmer,
                headerShimmer,
                firstShimmer,
                actionButton
            )
            // This leaves inflateContent as soon as binding is assigned, so the throw below runs
            // only when the block yields a missing id.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The presenter supplies the action. The alert view reveals its link row and runs value on
     * each safe click.
     */
    override fun showHome(value: () -> Unit) {
        binding.alertView.setOnSafeLinkClick {
            value()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_notifications)
    }

    /**
     * All five shimmer layouts switch together, and hideLoading reverses exactly the same five, so
     * a new shimmer must be added to both methods.
     */
    override fun showLoading() {
        binding.apply {
            firstShimmer.showLoading()
            secondShimmer.showLoading()
            bodyShimmer.showLoading()
            headerShimmer.showLoading()
            thirdShimmer.showLoading()
        }
    }

    override fun showHeader(text: String) {
        binding.titleText.setText(text)
    }

    /**
     * enabled and text are applied on every call, while a null drawableRes leaves the button's
     * current start drawable untouched. Each call installs onClick as the button's safe-click
     * action.
     */
    override fun showMessage(
        text: String,
        enabled: Boolean,
        onClick: () -> Unit,
        @DrawableRes drawableRes: Int?
    ) {
        binding.actionButton.apply {
            setButtonEnabled(enabled)
            drawableRes?.let { setDrawableStart(it) }
            setText(text)
            setOnSafeClickListener {
                onClick()
            }
        }
    }

    override fun hideLoading() {
        binding.apply {
            firstShimmer.hideLoading()
            secondShimmer.hideLoading()
            bodyShimmer.hideLoading()
            headerShimmer.hideLoading()
            thirdShimmer.hideLoading()
        }
    }

    /**
     * This reads binding, so inflateContent must already have assigned it by this point.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.closeButton.setOnSafeClickListener {
            // The first state logs no close event; states 1 and 3 have their own events
            when (presenter.currentState.ordinal) {
                0 -> {}
                1 -> presenter.analyticsComponent.logLearnMoreDiscontinue(presenter.state.origin)
                3 -> presenter.analyticsComponent.logPresetupDiscontinueAddNew(presenter.state.origin)
                else -> presenter.analyticsComponent.logPresetupDiscontinue(presenter.state.origin)
            }
            // This runs for every state, including ordinal 0, after the analytics branch and
            // before routing back to the origin.
            presenter.disposables.clear()
            presenter.router.openFromOrigin(presenter.state.origin)
        }
    }
}
