/*
 * Wraps a single NestedScrollView as a ViewBinding; ResultsLayoutBinding creates one from a
 * looked-up view and keeps it as scroll.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  public ScrollViewBinding(@NonNull NestedScrollView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
