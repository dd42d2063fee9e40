package app.di7;

import di.AppComponent;

import android.content.Intent;
import android.os.AsyncTask;

import au.com.calvelix.travel.application.App;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivity;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivityLambda;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerCardController;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerView2;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerContainerView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorHeaderPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorResultsHeaderView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.transfer.TransferOptionsView;

import java.util.concurrent.Executor;

import app.activity.ActivityExecutorFactory;
import app.di8.ActivityModule;
import app.activityproviders.IntentLauncherFactory;
import app.alerts.AlertFactory;
import app.analytics.Analytics;
import app.settings.ConfigDependencies;
import app.galretor.internal.GalreTorComponent;
import app.galretor.refresh.GalreTorLoader;
import app.galretor.loading.GalreTorRefresher;
import app.domain.galretor.GalreTorInteractor;
import app.domain.planning.DepartureTripResolver;
import app.formatting.ServiceAlertHandler;
import app.navigation.ActivityExecutor;
import app.navigation.AndroidResourceProvider;
import app.recentsearch.RecentSearchRepository;
import recentsearch.usecase.SearchRecentLocations;
import app.scheduling.SchedulerProvider;
import app.screen.IntentLauncher;
import app.screen.ScreenNavigator;
import app.servicelist.ServiceListLoader;
import landedor.GalreTorDependencies;
import welbebex.TripTimingDependencies;
import dagger.internal.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import toolbar.BaseActivity;

/**
 * Wires the departure board screen and its child views. Only the state holder from the state
 * module is shared between the objects built here. Interactors, navigators, executors and resource
 * providers are created fresh on every call.
 */
public final class GalreTorInjector implements GalreTorComponent {
	public final GalreTorInjector self = this;
	public final AppComponent appComponent;
	public final GalreTorStateModule stateModule;
	public final GalreTorPresenter.View presenterView;
	public final ActivityModule activityModule;
	public final Boolean isInitial;
	public final Function1<? super Boolean, Unit> unitCallback;

	public GalreTorInjector(AppComponent appComponent, GalreTorStateModule stateModule,
			ActivityModule activityModule, GalreTorPresenter.View presenterView, Boolean isInitial,
			GalreTorActivityLambda unitCallback) {
		this.appComponent = appComponent;
		this.stateModule = stateModule;
		this.presenterView = presenterView;
		this.activityModule = activityModule;
		this.isInitial = isInitial;
		this.unitCallback = unitCallback;
	}

	/**
	 * The refresh presenter gets only schedulers and resources and is given no access to the
	 * shared state.
	 */
	@Override
	public final void injectRefreshView(GalreTorResultsRefreshView galreTorRefreshView) {
		AppComponent appComponent = this.appComponent;
		galreTorRefreshView.presenter = new GalreTorResultsRefreshPresenter(AppComponent.schedulerProvider(appComponent),
				AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule));
	}

	@Override
	public final void injectTransferOptions(TransferOptionsView transferOptionsView) {
		GalreTorStateHolder state = stateModule.state;
		Analytics analytics = appComponent.analyticsProvider.get();
		GalreTorNavigator navigator = createNavigator();
		transferOptionsView.presenter = new GalreTorDependencies(navigator, state, analytics);
	}

	/**
	 * Returns a new builder on every call and hands it this injector. The save-trip component then
	 * navigates through this screen's activity module.
	 */
	@Override
	public final SaveTripButtonComponentBuilder getScopeHolder() {
		return new SaveTripButtonComponentBuilder(appComponent, stateModule, self);
	}

	@Override
	public final void injectHeaderView(GalreTorResultsHeaderView resultsHeaderView) {
		AppComponent appComponent = this.appComponent;
		AndroidResourceProvider provider = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
		GalreTorStateHolder state = stateModule.state;
		Analytics analytics = appComponent.analyticsProvider.get();
		GalreTorInteractor interactor = createInteractor();
		ActivityExecutor activityExecutor = ActivityExecutorFactory.provide(activityModule);
		// Unboxing throws a NullPointerException here if isInitial is null.
		boolean initial = isInitial;
		GalreTorNavigator navigator = createNavigator();
		RecentSearchRepository recentSearchRepository = appComponent.recentSearchRepositoryProvider.get();
		SearchRecentLocations searchRecentLocations = new SearchRecentLocations(recentSearchRepository);
		// Only the header presenter receives the activity callback.
		Function1<? super Boolean, Unit> callback = unitCallback;
		resultsHeaderView.presenter = new GalreTorHeaderPresenter(provider, state, analytics, interactor,
				activityExecutor, initial, navigator, callback, searchRecentLocations);
		resultsHeaderView.resourcesSurface = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
	}

	/**
	 * The config and timing dependencies each fetch their own config and scheduler provider
	 * instead of sharing one.
	 */
	@Override
	public final void injectBannerContainer(ResultBannerContainerView resultBannerContainerView) {
		GalreTorStateHolder state = stateModule.state;
		AppComponent appComponent = this.appComponent;
		SchedulerProvider configSchedulers = AppComponent.schedulerProvider(appComponent);
		AppConfig configAppConfig = appComponent.appConfigProvider.get();
		ConfigDependencies configDependencies = new ConfigDependencies(configAppConfig, configSchedulers);
		AppConfig timingAppConfig = appComponent.appConfigProvider.get();
		SchedulerProvider timingSchedulers = AppComponent.schedulerProvider(appComponent);
		TripTimingDependencies tripTimingDependencies = new TripTimingDependencies(timingAppConfig, timingSchedulers);
		Analytics analytics = appComponent.analyticsProvider.get();
		AndroidResourceProvider resourceProvider = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
		resultBannerContainerView.presenter = new BannerPresenter(state, configDependencies, tripTimingDependencies,
				analytics, resourceProvider);
	}

	/**
	 * The assignment inside the argument list must run before the resource provider line reads
	 * appComponent. Java evaluates arguments left to right, so it does.
	 */
	@Override
	public final void injectResultBanner(BannerView2 bannerView) {
		AppComponent appComponent;
		bannerView.presenter = new BannerCardController(createNavigator(), stateModule.state,
				(appComponent = this.appComponent).analyticsProvider.get());
		bannerView.resourcesSurface = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
	}

	/**
	 * Builds the presenter and its three helpers (loader, refresher, service list loader)
	 * separately, each with its own interactor, navigator or launcher. They meet only through the
	 * shared state holder and the presenter view.
	 */
	@Override
	public final void injectActivity(GalreTorActivity galreTorActivity) {
		GalreTorStateModule stateModule = this.stateModule;
		GalreTorStateHolder state = stateModule.state;
		AppComponent appComponent = this.appComponent;
		AndroidResourceProvider resourceProvider = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
		GalreTorInteractor interactor = createInteractor();
		Analytics analytics = appComponent.analyticsProvider.get();
		ActivityModule activityModule = this.activityModule;
		IntentLauncher intentLauncher = IntentLauncherFactory.provide(activityModule);
		GalreTorInteractor loaderInteractor = createInteractor();
		SchedulerProvider loaderSchedulers = AppComponent.schedulerProvider(appComponent);
		BaseActivity baseActivity = activityModule.activity;
		ScreenNavigator loaderNavigator = new ScreenNavigator(baseActivity);
		IntentLauncher loaderIntentLauncher = new IntentLauncher(baseActivity);
		ApplicationModule applicationModule = appComponent.applicationModule;
		AndroidResourceProvider loaderResources = AppComponentProviderFactory.createAppComponentProvider(applicationModule);
		Analytics loaderAnalytics = appComponent.analyticsProvider.get();
		// The loader, refresher and service list loader all run on executors backed by this
		// process-wide serial executor. Their background tasks therefore run one at a time, in
		// submission order.
		Executor executor = AsyncTask.SERIAL_EXECUTOR;
		ActivityExecutor loaderExecutor = new ActivityExecutor(baseActivity, executor);
		GalreTorPresenter.View loaderView = presenterView;
		GalreTorStateHolder loaderState = stateModule.state;
		GalreTorLoader loader = new GalreTorLoader(loaderView, loaderState, loaderInteractor,
				loaderSchedulers, loaderNavigator, loaderIntentLauncher, loaderResources, loaderAnalytics, loaderExecutor);
		GalreTorInteractor refresherInteractor = createInteractor();
		SchedulerProvider refresherSchedulers = AppComponent.schedulerProvider(appComponent);
		AppConfig appConfig = appComponent.appConfigProvider.get();
		ActivityExecutor refresherExecutor = new ActivityExecutor(baseActivity, executor);
		GalreTorStateHolder refresherState = stateModule.state;
		GalreTorRefresher refresher = new GalreTorRefresher(refresherState, refresherInteractor,
				refresherSchedulers, appConfig, refresherExecutor);
		SchedulerProvider serviceListSchedulers = AppComponent.schedulerProvider(appComponent);
		ActivityExecutor serviceListExecutor = new ActivityExecutor(baseActivity, executor);
		ScreenNavigator serviceListNavigator = new ScreenNavigator(baseActivity);
		IntentLauncher serviceListIntentLauncher = new IntentLauncher(baseActivity);
		App app = applicationModule.app;
		AndroidResourceProvider serviceListResources = new AndroidResourceProvider(app);
		GalreTorInteractor serviceListInteractor = createInteractor();
		GalreTorPresenter.View serviceListView = presenterView;
		GalreTorStateHolder serviceListState = stateModule.state;
		ServiceListLoader serviceListLoader = new ServiceListLoader(serviceListView, serviceListState,
				serviceListSchedulers, serviceListExecutor, serviceListNavigator, serviceListIntentLauncher,
				serviceListResources, serviceListInteractor);
		GalreTorNavigator navigator = createNavigator();
		GalreTorPresenter.View view = presenterView;
		galreTorActivity.presenter = new GalreTorPresenter(view, state, resourceProvider, interactor,
				analytics, intentLauncher, loader, refresher, serviceListLoader, navigator);
		SchedulerProvider alertSchedulers = AppComponent.schedulerProvider(appComponent);
		AndroidResourceProvider alertResources = new AndroidResourceProvider(app);
		AlertFactory alertFactory = new AlertFactory(alertSchedulers, alertResources);
		SchedulerProvider handlerSchedulers = AppComponent.schedulerProvider(appComponent);
		GalreTorNavigator handlerNavigator = createNavigator();
		AndroidResourceProvider handlerResources = new AndroidResourceProvider(app);
		galreTorActivity.serviceAlertHandler = new ServiceAlertHandler(alertFactory, handlerSchedulers,
				handlerNavigator, handlerResources);
		galreTorActivity.resourceProvider = new AndroidResourceProvider(app);
		galreTorActivity.intentLauncher = new IntentLauncher(baseActivity);
	}

	/**
	 * Returns a new interactor on every call. The assignment in the first argument sets
	 * appComponent before the remaining arguments read it, which relies on left-to-right
	 * evaluation.
	 */
	public final GalreTorInteractor createInteractor() {
		AppComponent appComponent;
		return new GalreTorInteractor((appComponent = this.appComponent).galreTorRepositoryProvider.get(),
				new DepartureTripResolver(appComponent.galreTorRepositoryProvider.get(), appComponent.tripPlannerProvider.get()),
				appComponent.locationServiceProvider.get(), appComponent.tripPlannerProvider.get(),
				appComponent.settingsProvider.get(), AppComponent.schedulerProvider(appComponent),
				appComponent.appConfigProvider.get(),
				AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule),
				appComponent.userStoreProvider.get());
	}

	/**
	 * Throws if the activity module has no activity. Each navigator gets its own empty Intent, so
	 * extras put on one never reach another.
	 */
	public final GalreTorNavigator createNavigator() {
		BaseActivity activity = activityModule.activity;
		Preconditions.checkNotNullFromProvides(activity);
		Intent intent = new Intent();
		GalreTorStateHolder state = stateModule.state;
		return new GalreTorNavigator(activity, intent, state);
	}
}
