package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted in a ConstraintLayout with a divider view; getRoot returns the ConstraintLayout
 * itself.
 */
public final class RecyclerContainerBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final View divider;

  public RecyclerContainerBinding(@NonNull ConstraintLayout rootLayout, @NonNull View divider,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
