/*
 * Stores a settings row's views, passed in already found, and returns the ConstraintLayout from
 * getRoot; no lookup or check happens here.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;
  @NonNull
  public final LinearLayout linearLayout;
  @NonNull
  public final TextView firstTextView;
  @NonNull
  public final TextView secondTextView;
  @NonNull
  public final SwitchCompat switchCompat;

  /**
   * The switch argument comes before the two text views, unlike the field order. The text views
   * share a type, so only their positions tell them apart.
   */
  public SettingsRowBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull SwitchCompat switchCompat, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.constraintLayout = constraintLayout;
    this.linearLayout = linearLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.switchCompat = switchCompat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
