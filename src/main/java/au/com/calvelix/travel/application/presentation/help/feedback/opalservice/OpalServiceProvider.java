/*
 * Dagger factory that returns the view held in OpalServiceState.service. The field is read on each
 * get call, so it must be assigned first; otherwise get throws a NullPointerException.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.opalservice;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class OpalServiceProvider implements Factory<FeedbackOpalServicePresenter.FeedbackOpalServiceView> {
  public final OpalServiceState state;

  public OpalServiceProvider(OpalServiceState state) {
    this.state = state;
  }

  @Override
  public FeedbackOpalServicePresenter.FeedbackOpalServiceView get() {
    FeedbackOpalServicePresenter.FeedbackOpalServiceView service = state.service;
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
