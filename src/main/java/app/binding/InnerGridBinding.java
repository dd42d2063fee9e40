/*
 * Pairs a LinearLayout root with the grid view inside it; the root is kept in the field
 * rootLayout, and getRoot returns that field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.InnerGridView;

public final class InnerGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final InnerGridView gridView;

  public InnerGridBinding(@NonNull LinearLayout rootView,
      @NonNull InnerGridView innerGridView) {
    this.rootLayout = rootView;
    this.gridView = innerGridView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
