/*
 * Inflates the tooltip overlay layout and keeps its constraint root, a divider and the tooltip
 * RecyclerView.
 */
package app.binding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerContainerBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final View divider;

  /** The list of the tooltip overlay. */
  @NonNull public final RecyclerView rvTooltipRecyclerView;

  public RecyclerContainerBinding(@NonNull ConstraintLayout rootLayout, @NonNull View divider,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.rvTooltipRecyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps root as the overlay itself. It is added to parent by hand only when
    // asked, and parent must be non-null in that case.
    View root = inflater.inflate(au.com.calvelix.travel.R.layout.cpc_tooltip_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is cast to ConstraintLayout, and the divider and list are fetched from it with
    // findViewById in the same step, with no separate bind method.
    return new RecyclerContainerBinding((ConstraintLayout) root,
        root.findViewById(au.com.calvelix.travel.R.id.cpc_tooltip_divider),
        root.findViewById(au.com.calvelix.travel.R.id.rv_tooltip_recycler_view));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
