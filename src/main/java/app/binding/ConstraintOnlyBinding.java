/*
 * Pairs a ConstraintLayout root with one TextView child, both supplied by the caller. The class
 * does no inflation or lookup, and getRoot hands back the stored root unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes the root ConstraintLayout and its label text.
 */
public final class ConstraintOnlyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView trainingContainerText;

  public ConstraintOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView trainingContainerText) {
    this.rootView = rootView;
    this.trainingContainerText = trainingContainerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
