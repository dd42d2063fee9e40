/*
 * Holds a NestedScrollView root and one TextView, both supplied to the constructor. getRoot
 * returns the scroll view, and no inflation or lookup happens here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;

public final class ScrollTextBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView scrollAbleInformationTextView;

  public ScrollTextBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView scrollAbleInformationTextView,
      @NonNull DraggableRecyclerView paperRecyclerGridView) {
    this.rootView = rootView;
    this.scrollAbleInformationTextView = scrollAbleInformationTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
