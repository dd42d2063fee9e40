/*
 * Holds the views of an action bar layout behind the ViewBinding interface. The constructor only
 * stores the five views it is given, and getRoot returns the ConstraintLayout, so callers attach
 * or detach that view and not the others.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final Button button;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  /**
   * firstView and secondView are both plain Views, so only argument order tells them apart;
   * swapping them compiles without complaint.
   */
  public ActionBarBinding(@NonNull ConstraintLayout constraintLayout,
      @NonNull ImageButton imageButton, @NonNull Button button, @NonNull View firstView,
      @NonNull View secondView) {
    this.constraintLayout = constraintLayout;
    this.imageButton = imageButton;
    this.button = button;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
