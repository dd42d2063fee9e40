/*
 * Wraps a single ConstraintLayout as a ViewBinding and returns it from getRoot, without looking up
 * or checking any child view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  public ConstraintRootBinding(@NonNull ConstraintLayout constraintLayout) {
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
