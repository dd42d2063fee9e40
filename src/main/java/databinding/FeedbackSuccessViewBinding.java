/*
 * Holds the root layout and four child views of the feedback success screen, all passed in through
 * the constructor. It looks nothing up itself, so the caller must supply every view non-null.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the feedback success screen.
 */
public final class FeedbackSuccessViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button statusButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  public FeedbackSuccessViewBinding(@NonNull LinearLayout rootView, @NonNull Button statusButton,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.statusButton = statusButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  /**
   * Returns the LinearLayout as a plain View, the form a caller adds to its own hierarchy.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
