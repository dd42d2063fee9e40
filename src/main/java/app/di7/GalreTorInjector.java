/*
 * Wires the departure board screen: each inject method builds a presenter for one view from the
 * application component, the state module and the activity module, then assigns it to that view's
 * field. Every presenter that takes state gets the same state holder, so the activity, header,
 * banners and transfer options all work on one board state. The helpers at the end make a new
 * interactor, dispatcher or navigator on each call, so views never share those objects.
 * getScopeHolder passes this injector to the save-trip builder.
 */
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
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.BannerView2;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.ResultBannerContainerView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorHeaderPresenter;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header.GalreTorResultsHeaderView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.transfer.TransferOptionsView;

import app.analytics3.AccessibilityAnnouncer;
import app.analytics3.PromptPresenter;
import app.cards.DelayedTaskScheduler;
import app.di8.ActivityModule;
import app.galretor.internal.GalreTorComponent;
import app.galretor.lambdas.GalreTorLoadLater;
import app.galretor.refresh.GalreTorAutoRefresh;
import app.galretor.refresh.GalreTorLoader;
import app.landedor.GalreTorInteractor;
import app.navigation.ActivityTaskDispatcher;
import app.navigation.AndroidResourceProvider;
import app.settings.ConfigDependencies;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner.GalreTorBannerPresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import landedor.GalreTorDependencies;
import departurelist.DepartureBoardResultsAdapter;
import recentsearch.usecase.SearchRecentLocations;
import welbebex.TripTimingDependencies;
import dagger.internal.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import toolbar.BaseActivity;

public final class GalreTorInjector implements GalreTorComponent {
	public final GalreTorInjector self = this;
	public final AppComponent appComponent;
	public final GalreTorStateModule stateModule;
	public final GalreTorPresenter.View presenterView;
	public final ActivityModule activityModule;
	/**
	 * Unboxed when the header is injected, so a null value throws NullPointerException at that
	 * point.
	 */
	public final Boolean isInitial;
	/**
	 * The constructor takes the activity's lambda type and stores it as a Boolean callback; only
	 * the header presenter receives it.
	 */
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
	 * The refresh presenter gets only the main scheduler and resources and is given no access to
	 * the shared state.
	 */
	@Override
	public final void injectRefreshView(GalreTorResultsRefreshView galreTorRefreshView) {
		galreTorRefreshView.presenter = new GalreTorResultsRefreshPresenter(AndroidSchedulers.mainThread(),
				appComponent.getAndroidResourceProvider());
	}

	@Override
	public final void injectTransferOptions(TransferOptionsView transferOptionsView) {
		// Transfer options get their own navigator, built around the shared state holder.
		transferOptionsView.presenter = new GalreTorDependencies(createNavigator(), stateModule.state,
				appComponent.getAnalytics());
	}

	@Override
	public final SaveTripButtonComponentBuilder getScopeHolder() {
		// The builder keeps this injector, so the built save-trip component can reach this
		// screen's activity module.
		return new SaveTripButtonComponentBuilder(appComponent, stateModule, self);
	}

	@Override
	public final void injectHeaderView(GalreTorResultsHeaderView resultsHeaderView) {
		AppComponent appComponent = this.appComponent;
		AndroidResourceProvider resources = appComponent.getAndroidResourceProvider();
		// Unboxing throws here if isInitial is null, before the header presenter is built.
		boolean initial = isInitial;
		// The header gets the domain interactor directly rather than the wrapper from
		// createInteractor, plus its own dispatcher and navigator.
		resultsHeaderView.presenter = new GalreTorHeaderPresenter(resources, stateModule.state, appComponent.getAnalytics(),
				new app.domain.galretor.GalreTorInteractor(appComponent.galreTorRepositoryProvider.get(), appComponent.tripPlanner()),
				createDispatcher(), initial, createNavigator(), unitCallback,
				new SearchRecentLocations(appComponent.getRecentSearchRepository()));
		// Set after the presenter, so the view and its presenter hold the same resource object.
		resultsHeaderView.resourcesSurface = resources;
	}

	@Override
	public final void injectBannerContainer(ResultBannerContainerView resultBannerContainerView) {
		AppComponent appComponent = this.appComponent;
		// The config and trip-timing helpers are built from the same app config and time formatter
		// but are separate objects.
		resultBannerContainerView.presenter = new GalreTorBannerPresenter(stateModule.state,
				new ConfigDependencies(appComponent.appConfig(), appComponent.getTimeFormatter()),
				new TripTimingDependencies(appComponent.appConfig(), appComponent.getTimeFormatter()),
				appComponent.getAnalytics(), appComponent.getAndroidResourceProvider());
	}

	@Override
	public final void injectResultBanner(BannerView2 bannerView) {
		// The banner card gets a new navigator of its own over the shared state holder.
		bannerView.presenter = new BannerCardController(createNavigator(), stateModule.state, appComponent.getAnalytics());
		bannerView.resourcesSurface = appComponent.getAndroidResourceProvider();
	}

	/**
	 * The presenter and its three helpers (loader, auto refresh, load-more) share the state holder
	 * and the presenter view; each gets its own interactor and dispatcher.
	 */
	@Override
	public final void injectActivity(GalreTorActivity galreTorActivity) {
		GalreTorStateHolder state = stateModule.state;
		AppComponent appComponent = this.appComponent;
		BaseActivity baseActivity = activityModule.activity;
		// Throws if no activity is held; nothing on the activity has been assigned yet at this
		// point.
		Preconditions.checkNotNullFromProvides(baseActivity);
		AndroidResourceProvider resources = appComponent.getAndroidResourceProvider();
		// One announcer serves the loader, the load-more helper, the presenter and the activity's
		// own field.
		AccessibilityAnnouncer accessibility = new AccessibilityAnnouncer(baseActivity);
		GalreTorLoader loader = new GalreTorLoader(presenterView, state, createInteractor(), appComponent.getTimeFormatter(),
				new PromptPresenter(baseActivity), accessibility, resources, appComponent.getAnalytics(), createDispatcher());
		GalreTorAutoRefresh autoRefresh = new GalreTorAutoRefresh(state, createInteractor(), appComponent.getTimeFormatter(),
				appComponent.appConfig(), createDispatcher());
		GalreTorLoadLater loadLater = new GalreTorLoadLater(presenterView, state, appComponent.getTimeFormatter(),
				createDispatcher(), new PromptPresenter(baseActivity), accessibility, resources, createInteractor());
		// The three helpers must be built before the presenter because it receives them; it also
		// gets a fourth interactor of its own.
		galreTorActivity.presenter = new GalreTorPresenter(presenterView, state, resources, createInteractor(),
				appComponent.getAnalytics(), accessibility, loader, autoRefresh, loadLater, createNavigator());
		galreTorActivity.resourcesSurface = resources;
		galreTorActivity.accessibilityComponent = accessibility;
		// The list adapter gets yet another navigator, separate from the presenter's.
		galreTorActivity.listAdapter = new DepartureBoardResultsAdapter(createNavigator(), appComponent.getTimeFormatter(), resources);
	}

	/**
	 * Returns a new interactor on every call.
	 */
	public final GalreTorInteractor createInteractor() {
		AppComponent appComponent = this.appComponent;
		// Asks the repository provider twice, once for this wrapper and once for the domain
		// interactor inside it, and gives each result a new DelayedTaskScheduler. For example,
		// injectActivity calls this four times, which gives four interactors and eight repository
		// lookups.
		return new GalreTorInteractor(appComponent.galreTorRepositoryProvider.get(),
				new app.domain.galretor.GalreTorInteractor(appComponent.galreTorRepositoryProvider.get(), appComponent.tripPlanner()),
				appComponent.locationService(), appComponent.tripPlanner(), new DelayedTaskScheduler(),
				appComponent.getTimeFormatter(), appComponent.appConfig(), appComponent.getAndroidResourceProvider(),
				appComponent.getRemoteConfig());
	}

	/**
	 * Background work of this screen runs on the process-wide serial executor, one task at a time.
	 */
	public final ActivityTaskDispatcher createDispatcher() {
		// injectActivity calls this three times and the header once more, so each of them gets its
		// own dispatcher over the same executor.
		return new ActivityTaskDispatcher(activityModule.activity, AsyncTask.SERIAL_EXECUTOR);
	}

	public final GalreTorNavigator createNavigator() {
		BaseActivity activity = activityModule.activity;
		// Throws if no activity is held. Each call builds a new empty Intent, so navigators share
		// only the activity and the state holder.
		Preconditions.checkNotNullFromProvides(activity);
		Intent intent = new Intent();
		GalreTorStateHolder state = stateModule.state;
		return new GalreTorNavigator(activity, intent, state);
	}
}
