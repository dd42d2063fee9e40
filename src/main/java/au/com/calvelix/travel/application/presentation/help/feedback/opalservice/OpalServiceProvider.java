package au.com.calvelix.travel.application.presentation.help.feedback.opalservice;

import Lb.d_2;
import Lb.e;

/**
 * Reads the service field on every call, so an assignment made after construction is picked up.
 */
public final class OpalServiceProvider implements e<FeedbackOpalServicePresenter.FeedbackOpalServiceView> {
  public final OpalServiceState state;

  public OpalServiceProvider(OpalServiceState state) {
    this.state = state;
  }

  @Override
  public FeedbackOpalServicePresenter.FeedbackOpalServiceView get() {
    FeedbackOpalServicePresenter.FeedbackOpalServiceView service = state.service;
    d_2.d(service);
    return service;
  }
}
