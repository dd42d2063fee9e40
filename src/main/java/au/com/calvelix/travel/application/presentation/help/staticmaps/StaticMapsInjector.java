/*
 * Component that wires the static maps screen by hand. inject builds a StaticMapsPresenter and
 * assigns it to the activity's presenter field. The presenter is given the view surface from the
 * holder, every StaticMapsSection value, a navigator created from the activity components, and
 * resources and analytics from the app component. The presenter exists only after inject has run.
 */
package au.com.calvelix.travel.application.presentation.help.staticmaps;

import dagger.internal.Preconditions;

import app.contracts.AnalyticsComponent;
import di.AppComponent;
import app.di8.ActivityComponents;
import app.navigation.AndroidResourceProvider;
import app.navigation.AppNavigator;
import app.newtrip.injection.TripPlannerProvider;
import app.ui.widgets.StaticMapsComponent;
import app.ui.widgets.StaticMapsSection;

public final class StaticMapsInjector implements StaticMapsComponent {
    public final ActivityComponents resourceProvider;
    public final ViewSurfaceHolder presenterFactory;
    public final AppComponent appComponent;

    public StaticMapsInjector(ActivityComponents resourceProvider, ViewSurfaceHolder presenterFactory, AppComponent appComponent) {
        this.presenterFactory = presenterFactory;
        this.resourceProvider = resourceProvider;
        this.appComponent = appComponent;
    }

    @Override
    public void inject(StaticMapsActivity staticMapsActivity) {
        // The null checks here and below throw NullPointerException, so a missing view or
        // analytics component stops injection before the presenter is built.
        StaticMapsPresenter.StaticMapsViewSurface view = presenterFactory.getViewSurface();
        Preconditions.checkNotNullFromProvides(view);
        // values() returns a new array in declaration order on each call, so the presenter
        // receives all sections in that order.
        StaticMapsSection[] sections = StaticMapsSection.values();
        Preconditions.checkNotNullFromProvides(sections);
        AppNavigator navigator = TripPlannerProvider.create(resourceProvider);
        AppComponent component = appComponent;
        AndroidResourceProvider resources = component.getResourceProvider();
        AnalyticsComponent analytics = component.getAnalyticsComponent();
        Preconditions.checkNotNullFromComponent(analytics);
        staticMapsActivity.presenter = new StaticMapsPresenter(
                view,
                sections,
                navigator,
                resources,
                analytics
        );
    }
}
