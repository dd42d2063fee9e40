package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * A switch between two text views, with the root kept as a plain View apart from them.
 */
public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView secondTextView;

  /**
   * Both text views share a type, so argument order alone decides which field each lands in.
   */
  public SwitchRowBinding(@NonNull View rootView, @NonNull TextView firstTextView,
      @NonNull SwitchCompat switchCompat, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.switchCompat = switchCompat;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
