/*
 * Acts as a dependency-injection factory that returns the View stored in a FeedbackStateHolder;
 * the not-null check throws if none was assigned.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackStateProvider implements Factory {
  public final FeedbackStateHolder holder;

  public FeedbackStateProvider(FeedbackStateHolder holder) {
    this.holder = holder;
  }

  @Override
  public Object get() {
    FeedbackViewPresenter.View view = holder.dependency;
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
