/*
 * Keeps the picker field's views as passed in, with no inflation or lookup of its own, and getRoot
 * exposes the LinearLayout root as a plain View.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the picker field layout used by PickerLayoutView.
 */
public final class PickerLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final View underline;

  @NonNull
  public final TextView hintOverlay;

  @NonNull
  public final TextView floatingLabel;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final EditText inputField;

  /**
   * Two LinearLayouts and two TextViews arrive as adjacent pairs of one type, so argument order
   * alone keeps rootView apart from containerLayout and hintOverlay apart from floatingLabel.
   */
  public PickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout,
      @NonNull View underline, @NonNull TextView hintOverlay, @NonNull TextView floatingLabel,
      @NonNull AppCompatImageButton clearButton, @NonNull EditText inputField) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.underline = underline;
    this.hintOverlay = hintOverlay;
    this.floatingLabel = floatingLabel;
    this.clearButton = clearButton;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Declared as View, so code that needs the LinearLayout type reads the rootView field instead.
    return rootView;
  }
}
