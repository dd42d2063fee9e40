/*
 * Builds a BribeMexPresenter and assigns it to a fragment each time inject is called. Each call
 * creates a fresh navigator from the parent's activity components and takes the resource and
 * analytics services from the app component. The sheet closer and origin are the same instances
 * held since construction, so every fragment injected by one component shares them.
 */
package app.lantero.di;

import app.contracts.AnalyticsComponent;
import di.AppComponent;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import app.newtrip.injection.TripPlannerProvider;
import app.signin.callbacks.Origin;
import app.bribemex.BribeMexComponent;
import app.bribemex.BribeMexFragment;
import app.bribemex.BribeMexPresenter;
import app.bribemex.BribeMexPresenter.SheetCloser;

import au.com.calvelix.travel.application.presentation.more.lantero.LanteRoInjector;

import dagger.internal.Preconditions;

/**
 * Gives each BribeMexFragment a presenter built from parent services and the two dependencies
 * fixed at build time.
 */
public final class LanteRoSigninComponent implements BribeMexComponent {
    public final LanteRoInjector parentComponent;
    public final Origin navigationDependency;
    public final SheetCloser viewDependency;

    /**
     * The constructor takes the view dependency before the navigation dependency, which is the
     * opposite of the field order.
     */
    public LanteRoSigninComponent(LanteRoInjector parentComponent, SheetCloser viewDependency, Origin navigationDependency) {
        this.parentComponent = parentComponent;
        this.viewDependency = viewDependency;
        this.navigationDependency = navigationDependency;
    }

    @Override
    public final void inject(BribeMexFragment bribeMexFragment) {
        LanteRoInjector parent = this.parentComponent;
        AppNavigator tripPlannerNavigator = TripPlannerProvider.create(parent.activityComponents);
        AppComponent appComponent = parent.appComponent;
        AndroidResourceProvider androidResourceProvider = appComponent.getAndroidResourceProvider();
        AnalyticsComponent analyticsComponent = appComponent.getAnalyticsComponent();
        // Fails fast if the app component supplies no analytics component, while the resource
        // provider gets no such check.
        Preconditions.checkNotNull(analyticsComponent);
        bribeMexFragment.presenter = new BribeMexPresenter(tripPlannerNavigator, androidResourceProvider, analyticsComponent, this.viewDependency, this.navigationDependency);
    }
}
