/*
 * Attaches the submitted-feedback fragment's list view and empty-message text view to its fields,
 * and nulls them again in unbind. Each lookup fails if the id is absent from the source view.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.submitted;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedbackSubmittedFragment_ViewBinding implements Unbinder {
  public FeedbackSubmittedFragment target;

  @UiThread
  public FeedbackSubmittedFragment_ViewBinding(FeedbackSubmittedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.text_view_empty, "field 'mEmptyTextView'"), R.id.text_view_empty, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSubmittedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than clear fields that have already
    // been cleared.
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
