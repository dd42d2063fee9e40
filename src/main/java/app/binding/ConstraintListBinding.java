/*
 * Binds a layout whose root is a ConstraintLayout and which contains one RecyclerView. bind looks
 * the RecyclerView up under the given root. If it is absent, bind throws a NullPointerException
 * that names the resource; otherwise it builds the binding around that same root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ConstraintListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accessibilityInformationRecyclerView;

  public ConstraintListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accessibilityInformationRecyclerView) {
    this.rootView = rootView;
    this.accessibilityInformationRecyclerView = accessibilityInformationRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintListBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants for the id and returns null when none
    // matches, which the next check turns into an exception.
    RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView,
        au.com.calvelix.travel.R.id.accessibility_information_recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(au.com.calvelix.travel.R.id.accessibility_information_recycler_view)));
    }
    // The cast throws ClassCastException if the root is not a ConstraintLayout, so bind only suits
    // views inflated from the matching layout.
    return new ConstraintListBinding((ConstraintLayout) rootView, recyclerView);
  }

}
