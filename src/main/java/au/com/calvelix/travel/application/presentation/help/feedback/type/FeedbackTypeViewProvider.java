/*
 * Acts as a dependency-injection factory that returns the type view stored in its holder; the
 * not-null check throws instead of returning a null view.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.type;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackTypeViewProvider implements Factory {
  public final FeedbackTypeViewHolder viewHolder;

  public FeedbackTypeViewProvider(FeedbackTypeViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public Object get() {
    FeedbackTypePresenter.FeedbackTypeView view = viewHolder.view;
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
