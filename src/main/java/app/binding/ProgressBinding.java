/*
 * Holds a ConstraintLayout root with a ProgressBar and a TextView, stored as given to the
 * constructor; getRoot returns the root. No inflation or lookup happens here, so callers must find
 * the views first.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  public ProgressBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText) {
    this.root = root;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
