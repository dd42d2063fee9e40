/*
 * Holds a LinearLayout root with a header TextView and a RecyclerView, all passed in by the
 * caller. The class neither inflates nor searches for views, and getRoot returns the stored root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView periodsHeaderText;

  @NonNull
  public final RecyclerView periodsRecyclerView;

  /**
   * The header comes before the list in the arguments, matching the field order.
   */
  public LinearRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView periodsHeaderText, @NonNull RecyclerView periodsRecyclerView) {
    this.rootView = rootView;
    this.periodsHeaderText = periodsHeaderText;
    this.periodsRecyclerView = periodsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
