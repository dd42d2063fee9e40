/*
 * Builds the sign-in splash presenter for LanteRoSigninSplashActivity from the app-wide component
 * and the activity-scoped components. inject pulls each dependency from AppComponent and fails
 * with a NullPointerException through Dagger's component check on any null result. It assembles a
 * LanteRoRepository from seven of them and assigns a new LanteRoSigninPresenter to the activity's
 * presenter field. The view given to the constructor is the one that presenter receives.
 */
package au.com.calvelix.travel.application.presentation.more.lantero;

import android.os.AsyncTask;

import app.di8.ActivityComponents;
import app.contracts.AnalyticsComponent;
import app.contracts.CpcDataFormatter;
import app.lantero.signin.LanteRoRepository;
import di.AppComponent;
import app.cpc.repository.CpcRepository;
import dagger.internal.Preconditions;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import app.remoteconfig3.EventObserver;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import repository.RemoteConfig;
import app.analytics3.PromptPresenter;
import app.lantero.di.LanteRoSigninComponentBuilder;
import app.lantero.di.LanteRoSigninSplashSubcomponent;
import app.navigation.ActivityTaskDispatcher;
import app.newtrip.injection.TripPlannerTripProvider;

public final class LanteRoInjector implements LanteRoSigninSplashSubcomponent {
    public final LanteRoSigninPresenter.LanteRoSigninView view;
    public final AppComponent appComponent;
    public final ActivityComponents activityComponents;
    public final LanteRoInjector injector = this;

    public LanteRoInjector(ActivityComponents activityComponents, AppComponent appComponent, LanteRoSigninPresenter.LanteRoSigninView view) {
        this.view = view;
        this.appComponent = appComponent;
        this.activityComponents = activityComponents;
    }

    @Override
    public final LanteRoSigninComponentBuilder signinComponentBuilder() {
        // The builder is handed this very instance, since the injector field is just this.
        return new LanteRoSigninComponentBuilder(injector);
    }

    @Override
    public final void inject(LanteRoSigninSplashActivity activity) {
        // This analytics instance goes to the presenter; the second getAnalytics call below
        // supplies the repository's copy.
        AnalyticsComponent analytics = appComponent.getAnalytics();
        Preconditions.checkNotNullFromComponent(analytics);
        // The prompt presenter comes from the activity-scoped components rather than AppComponent
        // and is not null-checked here.
        PromptPresenter promptPresenter = TripPlannerTripProvider.create(activityComponents);
        CpcRepository cpcRepository = appComponent.getCpcRepository();
        Preconditions.checkNotNullFromComponent(cpcRepository);
        CpcDataFormatter cpcDataFormatter = appComponent.getCpcDataFormatter();
        Preconditions.checkNotNullFromComponent(cpcDataFormatter);
        RemoteConfig remoteConfig = appComponent.getRemoteConfig();
        Preconditions.checkNotNullFromComponent(remoteConfig);
        EventObserver eventObserver = appComponent.getEventObserver();
        Preconditions.checkNotNullFromComponent(eventObserver);
        AnalyticsComponent analyticsComponent = appComponent.getAnalytics();
        Preconditions.checkNotNullFromComponent(analyticsComponent);
        LorvaRioRepository lorvaRioRepository = appComponent.getLorvaRioRepository();
        Preconditions.checkNotNullFromComponent(lorvaRioRepository);
        AuthRepository authRepository = appComponent.getAuthRepository();
        Preconditions.checkNotNullFromComponent(authRepository);
        LanteRoRepository lanteRoRepository = new LanteRoRepository(cpcRepository, cpcDataFormatter, remoteConfig, eventObserver, analyticsComponent, lorvaRioRepository, authRepository);
        // The dispatcher pairs the activity with AsyncTask's serial executor, a process-wide
        // executor that runs its tasks one at a time in submission order.
        ActivityTaskDispatcher lanteRoDispatcher = new ActivityTaskDispatcher(activityComponents.activity, AsyncTask.SERIAL_EXECUTOR);
        // Replaces any presenter the activity already had; each inject call builds a new
        // repository and dispatcher as well.
        activity.presenter = new LanteRoSigninPresenter(view, analytics, promptPresenter, lanteRoRepository, lanteRoDispatcher);
    }
}
