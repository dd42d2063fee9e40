/*
 * Wires the registration entry-point screen: inject builds a CpcRegistrationFlowPresenter from
 * app-wide services taken from the AppComponent, activity-scoped helpers built around the host
 * activity, the supplied view, and the flow state held by the Taxonomy module. Nothing is cached,
 * so each inject call creates fresh navigators, dispatchers and repositories. builder() opens a
 * child component for the BribeMex sheet that reaches this component's AppComponent and activity
 * components.
 */
package app.di7;

import di.AppComponent;

import android.os.AsyncTask;

import app.cpc.registration.CpcRegistrationNavigator;
import app.contracts.AnalyticsComponent;
import app.di8.ActivityComponents;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AppNavigator;
import app.navigation3.SignInStatusHolder;
import app.lantero.signin.LanteRoRepository;
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.CpcRegistrationFlowPresenter;
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.CpcRegistrationFlowPresenter.FlowView;
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.SnswCpcRegistrationEntryPointActivity;
import cpcregistration.CpcRegistrationInjector;
import toolbar.BaseActivity;
import app.analytics3.PromptPresenter;
import dagger.internal.Preconditions;

public final class CpcRegistrationComponent implements CpcRegistrationInjector {
    public final AppComponent component;
    public final Taxonomy module;
    /**
     * Refers to this instance; builder() passes it on so the child component can read
     * activityComponents.
     */
    public final CpcRegistrationComponent self = this;
    public final ActivityComponents activityComponents;
    public final FlowView view;

    public CpcRegistrationComponent(AppComponent appComponent, Taxonomy taxonomy, ActivityComponents activityComponents, FlowView flowView) {
        this.activityComponents = activityComponents;
        this.component = appComponent;
        this.module = taxonomy;
        this.view = flowView;
    }

    @Override
    public final void inject(SnswCpcRegistrationEntryPointActivity entryPointActivity) {
        AnalyticsComponent analytics = component.analyticsComponent();
        BaseActivity activity = activityComponents.activity;
        // A missing activity fails here with NullPointerException before any activity-scoped
        // helper is constructed.
        Preconditions.checkNotNullFromProvides(activity);
        AppNavigator appNavigator = new AppNavigator(activityComponents.activity);
        // The navigator and the presenter receive the same module.state instance.
        CpcRegistrationNavigator cpcRegistrationNavigator = new CpcRegistrationNavigator(activity, appNavigator, module.state);

        PromptPresenter promptPresenter = new PromptPresenter(activityComponents.activity);
        // SERIAL_EXECUTOR runs submitted background tasks one at a time, in submission order.
        ActivityTaskDispatcher taskDispatcher = new ActivityTaskDispatcher(activityComponents.activity, AsyncTask.SERIAL_EXECUTOR);
        SignInStatusHolder signInStatusHolder = new SignInStatusHolder(component.eventPublisher());
        // Built only from app-wide dependencies, so it holds no reference to this activity.
        LanteRoRepository lanteRoRepository = new LanteRoRepository(component.cpcRepository(), component.cpcDataFormatter(), component.remoteConfig(), component.eventPublisher(), component.analyticsComponent(), component.lorvaRioRepository(), component.authRepository());
        entryPointActivity.presenter = new CpcRegistrationFlowPresenter(analytics, view, cpcRegistrationNavigator, promptPresenter, taskDispatcher, signInStatusHolder, lanteRoRepository, this.module.state);
    }

    @Override
    public final CpcRegistrationComponentBuilder builder() {
        // Each call returns a new builder, which needs origin and viewSurface set before build().
        return new CpcRegistrationComponentBuilder(component, module, self);
    }
}
