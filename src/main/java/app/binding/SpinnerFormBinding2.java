package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and its label, title and spinner views, all fixed at construction.
 */
public final class SpinnerFormBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatSpinner spinnerView;

  /**
   * labelText comes before titleText. Both are TextViews, so a swapped call still compiles.
   */
  public SpinnerFormBinding2(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextView titleText, @NonNull AppCompatSpinner spinnerView) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.titleText = titleText;
    this.spinnerView = spinnerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
