/*
 * Stores ten views of a detail form that are passed in already found, and exposes the
 * ConstraintLayout as root; no lookup or null check happens here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DetailFormBinding implements ViewBinding {
  @NonNull
  public final ImageButton imageButton;
  @NonNull
  public final ConstraintLayout constraintLayout;
  @NonNull
  public final Button primaryButton;
  @NonNull
  public final Button secondaryButton;
  @NonNull
  public final AppCompatCheckBox checkBox;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView firstTextView;
  @NonNull
  public final TextView secondTextView;
  @NonNull
  public final TextView thirdTextView;
  @NonNull
  public final LinearLayout linearLayout;
  /**
   * Constructor order differs from field order: imageButton is the second argument but is assigned
   * last. The two Buttons share a type, as do the three TextViews, so only argument position keeps
   * primary apart from secondary and the text views in sequence.
   */
  public DetailFormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageButton imageButton, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull AppCompatCheckBox checkBox, @NonNull ImageView imageView, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull LinearLayout linearLayout) {
    this.constraintLayout = constraintLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.linearLayout = linearLayout;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }
}
