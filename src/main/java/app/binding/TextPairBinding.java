package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two text views inside a constraint layout root.
 */
public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * The two text views share a type, so argument order fixes which becomes first and which second.
   */
  public TextPairBinding(@NonNull ConstraintLayout constraintLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.constraintLayout = constraintLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
