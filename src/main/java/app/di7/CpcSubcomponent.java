package app.di7;

import di.AppComponent;

import app.newtrip.injection.TripPlannerProvider;
import app.signin.callbacks.Origin;
import app.bribemex.BribeMexComponent;
import app.bribemex.BribeMexFragment;
import app.bribemex.BribeMexPresenter;

/**
 * Implementation of {@link BribeMexComponent} subcomponent.
 */

public final class CpcSubcomponent implements BribeMexComponent {
    public final AppComponent component;
    public final CpcRegistrationComponent registrationComponent;
    public final BribeMexPresenter.SheetCloser closer;
    public final Origin origin;

    /**
     * Constructor of {@link BribeMexComponent} subcomponent.
     * @param component AppComponent to start off the dependency chain.
     * @param registrationComponent CpcRegistrationComponent in the dependency chain.
     * @param closer Instance of BribeMexPresenter.SheetCloser in the dependency chain.
     * @param origin Instance of Origin in the dependency chain.
     */
    public CpcSubcomponent(AppComponent component, CpcRegistrationComponent registrationComponent, BribeMexPresenter.SheetCloser closer, Origin origin) {
        this.component = component;
        this.registrationComponent = registrationComponent;
        this.closer = closer;
        this.origin = origin;
    }

    /**
     * Builds a new presenter on each inject. The trip planner comes from the registration
     * component's activityComponents, so the sheet is bound to that component's activity. The
     * resource provider wraps the module's App.
     */
    @Override
    public final void inject(BribeMexFragment bribeMexFragment) {
        bribeMexFragment.presenter = new BribeMexPresenter(
            TripPlannerProvider.create(registrationComponent.activityComponents),
            AppComponentProviderFactory.createAppComponentProvider(component.applicationModule),
            component.analyticsComponent(),
            closer,
            origin);
    }
}
