/*
 * Dagger factory that returns the view held by RetailerViewModule.
 */
package au.com.calvelix.travel.application.presentation.help.retailers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetailerViewFactory implements Factory {
  public final RetailerViewModule module;

  public RetailerViewFactory(RetailerViewModule module) {
    this.module = module;
  }

  @Override
  public RetailerPresenter.View get() {
    RetailerPresenter.View view = module.view;
    // Throws NullPointerException when the module holds a null view, so injection fails early.
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
