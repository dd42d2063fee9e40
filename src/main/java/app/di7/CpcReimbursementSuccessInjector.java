/*
 * Builds the presenter for the reimbursement success screen and sets it on the activity. Resources
 * come from the application module, the request's state holder from the state module, and the host
 * activity from the activity module, which must hold one. The same state holder goes to both the
 * presenter and the result handler, so both work on one request state.
 */
package app.di7;

import di.AppComponent;

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.CpcRequestReimbursementStateHolder;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.success.CpcReimbursementSuccessActivity;
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.request.success.CpcReimbursementSuccessPresenter;

import app.di8.ActivityModule;
import app.navigation.AndroidResourceProvider;
import app.result.CpcRequestReimbursementResultHandler;
import dagger.internal.Preconditions;
import injection.SuccessActivityInjector;
import toolbar.BaseActivity;

public final class CpcReimbursementSuccessInjector implements SuccessActivityInjector {
	public final AppComponent appComponent;
	public final CpcRequestReimbursementStateModule stateModule;
	public final CpcReimbursementSuccessPresenter.View view;
	public final ActivityModule activityModule;

	public CpcReimbursementSuccessInjector(AppComponent appComponent, CpcRequestReimbursementStateModule stateModule,
			ActivityModule activityModule, CpcReimbursementSuccessPresenter.View view) {
		this.appComponent = appComponent;
		this.stateModule = stateModule;
		this.view = view;
		this.activityModule = activityModule;
	}

	@Override
	public final void inject(CpcReimbursementSuccessActivity activity) {
		// Resources are made through the factory from the component's application module, not
		// taken from a resource getter on the component.
		AndroidResourceProvider resourceProvider = AppComponentProviderFactory.createAppComponentProvider(appComponent.applicationModule);
		CpcRequestReimbursementStateModule stateModule = this.stateModule;
		CpcRequestReimbursementStateHolder state = stateModule.state;
		BaseActivity baseActivity = activityModule.activity;
		// Throws if the activity module holds no activity; this runs before the handler or
		// presenter is built, so the activity's presenter stays unset on failure.
		Preconditions.checkNotNullFromProvides(baseActivity);
		// Reads the same holder as state above, so the result handler and the presenter share one
		// instance.
		CpcRequestReimbursementStateHolder resultState = stateModule.state;
		CpcRequestReimbursementResultHandler resultHandler = new CpcRequestReimbursementResultHandler(baseActivity, resultState);
		CpcReimbursementSuccessPresenter.View view = this.view;
		activity.presenter = new CpcReimbursementSuccessPresenter(view, resourceProvider, state, resultHandler);
	}
}
