/*
 * Inflates the scroll content layout and optionally adds it to parent. It then requires the
 * LinearLayout child before building the binding around the NestedScrollView root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;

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

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching, so the view is attached only by the explicit addView below.
    View root = inflater.inflate(R.layout.scroll_content, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    // The view is attached before the lookup, so it stays in parent if the lookup then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    LinearLayout linearLayout = ViewBindings.findChildViewById(root, R.id.linearLayout);
    if (linearLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(R.id.linearLayout));
    }
    // The cast throws ClassCastException unless the layout's root is a NestedScrollView.
    return new ScrollContentBinding((NestedScrollView) root, linearLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return nestedScrollView;
  }
}
