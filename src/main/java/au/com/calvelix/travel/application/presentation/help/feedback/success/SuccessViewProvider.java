package au.com.calvelix.travel.application.presentation.help.feedback.success;

import Lb.d_2;
import Lb.e;

/**
 * Supplies the held success view. Every call returns the same instance.
 */
public final class SuccessViewProvider implements e<SuccessPresenter.SuccessView> {
  public final SuccessViewHolder holder;

  public SuccessViewProvider(SuccessViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public SuccessPresenter.SuccessView get() {
    SuccessPresenter.SuccessView view = holder.view;
    d_2.d(view);
    return view;
  }
}
