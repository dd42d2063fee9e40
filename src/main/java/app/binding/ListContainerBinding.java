/*
 * Stores the views of a list screen, all found by the caller: an outer LinearLayout, which getRoot
 * returns, a RecyclerView, a second LinearLayout and a RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * The two LinearLayout arguments differ only by position, and the first one becomes the root.
   */
  public ListContainerBinding(@NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout secondLinearLayout,
      @NonNull RelativeLayout relativeLayout) {
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.secondLinearLayout = secondLinearLayout;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return linearLayout;
  }
}
