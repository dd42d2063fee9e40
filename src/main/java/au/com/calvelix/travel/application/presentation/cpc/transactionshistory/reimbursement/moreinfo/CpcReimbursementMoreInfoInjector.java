/*
 * Builds the reimbursement more-info presenter from the view and state passed in at construction,
 * app resources, and a navigator derived from the activity module, then writes it into the
 * activity's presenter field. Nothing is cached: each inject call creates a new presenter and a
 * new AppNavigator, while the view and state stay the same instances across calls.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo;

import di.AppComponent;
import app.newtrip.injection.TripPlannerProvider;
import app.di8.ActivityComponents;
import moreinfocomponent.ComponentHolder;
import app.navigation.AppNavigator;
import app.ui.ResourceProvider;

public final class CpcReimbursementMoreInfoInjector implements ComponentHolder {
  public final CpcReimbursementMoreInfoPresenter.CpcReimbursementMoreInfoView presenterModule;

  public final CpcReimbursementMoreInfoState state;

  public final AppComponent component;

  public final ActivityComponents module;

  public CpcReimbursementMoreInfoInjector(ActivityComponents module, AppComponent component,
      CpcReimbursementMoreInfoPresenter.CpcReimbursementMoreInfoView presenterModule, CpcReimbursementMoreInfoState state) {
    this.presenterModule = presenterModule;

    this.state = state;

    this.component = component;

    this.module = module;
  }

  @Override
  public void inject(CpcReimbursementMoreInfoActivity activity) {
    CpcReimbursementMoreInfoActivity cpcReimbursementMoreInfoActivity = activity;

    CpcReimbursementMoreInfoPresenter.CpcReimbursementMoreInfoView view = presenterModule;

    CpcReimbursementMoreInfoState moreInfoState = state;

    // These two lookups are not null-checked, so a null result reaches the presenter constructor
    // unchanged.
    ResourceProvider resources = component.resourceProvider();

    AppNavigator gateway = TripPlannerProvider.create(module);

    CpcReimbursementMoreInfoPresenter presenter = new CpcReimbursementMoreInfoPresenter(view, moreInfoState, resources, gateway);

    cpcReimbursementMoreInfoActivity.presenter = presenter;
  }
}
