/*
 * Dagger factory that returns the FlowProvider taken from TermsOfUseViewHolder.getViewSurface.
 */
package au.com.calvelix.travel.application.presentation.help.termsofuse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TermsOfUseViewFactory implements Factory {
  public final TermsOfUseViewHolder module;

  public TermsOfUseViewFactory(TermsOfUseViewHolder module) {
    this.module = module;
  }

  @Override
  public TermsOfUsePresenter.FlowProvider get() {
    TermsOfUsePresenter.FlowProvider view = module.getViewSurface();
    // Throws NullPointerException if the holder returns null.
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
