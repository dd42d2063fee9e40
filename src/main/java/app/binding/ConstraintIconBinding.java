/*
 * Holds the root ConstraintLayout of an inflated layout so callers can reach it through the
 * ViewBinding interface. getRoot returns that same stored layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintIconBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ConstraintIconBinding(@NonNull ConstraintLayout rootView, @NonNull TextView helpMapActionText2, @NonNull AppCompatImageView helpMapIcon) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
