/*
 * Keeps final references to a list row: two icons, a reward values layout, an action button and
 * three texts, with a generic View as the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding3 implements ViewBinding {

  @NonNull public final View rootView;

  @NonNull public final ImageView leadingIcon;

  @NonNull public final ImageView trailingIcon;

  @NonNull public final LinearLayout layoutTravelRewardValues;

  @NonNull public final ImageButton actionButton;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView detailText;

  /**
   * Arguments are positional. The two ImageViews and the three TextViews share types, so swapping
   * them compiles but binds the wrong views.
   */
  public ListItemBinding3(@NonNull View rootView, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull LinearLayout layoutTravelRewardValues,
      @NonNull ImageButton actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.layoutTravelRewardValues = layoutTravelRewardValues;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the plain View passed in as rootView, which can be any view type.
    return rootView;
  }
}
