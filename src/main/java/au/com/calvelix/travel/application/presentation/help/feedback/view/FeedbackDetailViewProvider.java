/*
 * Acts as a dependency-injection factory that returns the detail view stored in its holder; the
 * not-null check throws instead of returning a null view.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackDetailViewProvider implements Factory {
  public final FeedbackDetailViewHolder viewHolder;

  public FeedbackDetailViewProvider(FeedbackDetailViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public Object get() {
    FeedbackDetailPresenter.FeedbackDetailView view = viewHolder.view;
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
