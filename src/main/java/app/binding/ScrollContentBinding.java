package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * A linear layout inside a nested scroll view, which is the root returned by getRoot.
 */
public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout linearLayout;

  public ScrollContentBinding(@NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout linearLayout) {
    this.nestedScrollView = nestedScrollView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return nestedScrollView;
  }
}
