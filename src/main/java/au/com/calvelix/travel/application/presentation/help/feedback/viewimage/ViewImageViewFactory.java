/*
 * Dagger factory that returns the view held by ViewImageViewModule.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.viewimage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewImageViewFactory implements Factory {
  public final ViewImageViewModule module;

  public ViewImageViewFactory(ViewImageViewModule module) {
    this.module = module;
  }

  @Override
  public ViewImagePresenter.View get() {
    ViewImagePresenter.View view = module.view;
    // Throws NullPointerException when the module was built with a null view, so a missing view
    // fails at injection time.
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
