/*
 * Holds the views of a scrolling top-up form: three text inputs, each with its own TextInputLayout
 * wrapper, a close image, an icon, an error text and a continue button. All are fixed at
 * construction, and getRoot returns the NestedScrollView root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextInputEditText firstInputEditText;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputEditText secondInputEditText;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final TextInputEditText thirdInputEditText;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final Button topupContinueButton;

  /**
   * Arguments go root, button, the three edit texts, the two images, the three layouts, then the
   * error text. Numbers pair across groups, so firstInputEditText belongs inside firstInputLayout.
   * Each same-typed run compiles in any order, so keep positions aligned with the field names.
   */
  public InputFormBinding(@NonNull NestedScrollView rootView, @NonNull Button topupContinueButton,
      @NonNull TextInputEditText firstInputEditText, @NonNull TextInputEditText secondInputEditText,
      @NonNull TextInputEditText thirdInputEditText, @NonNull ImageView closeButton,
      @NonNull ImageView iconImage, @NonNull TextInputLayout firstInputLayout,
      @NonNull TextInputLayout secondInputLayout, @NonNull TextInputLayout thirdInputLayout,
      @NonNull TextView errorTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.errorTextView = errorTextView;
    this.firstInputEditText = firstInputEditText;
    this.firstInputLayout = firstInputLayout;
    this.secondInputEditText = secondInputEditText;
    this.secondInputLayout = secondInputLayout;
    this.thirdInputEditText = thirdInputEditText;
    this.thirdInputLayout = thirdInputLayout;
    this.topupContinueButton = topupContinueButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
