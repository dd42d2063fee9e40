/*
 * Wraps a row layout's ConstraintLayout root behind the ViewBinding interface; the constructor
 * also accepts an ImageButton, but only the root is kept and returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ButtonRowBinding(@NonNull ConstraintLayout root, @NonNull ImageButton button) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
