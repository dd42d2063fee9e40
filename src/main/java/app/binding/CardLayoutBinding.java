/*
 * Wraps a constraint-layout row whose card, title and details container can also be reached
 * through stop-search getters that return the same fields. The getters do no lookup of their own;
 * they are aliases, so code written against stop-search names reads the fields the constructor
 * set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardLayoutBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final CardView cardView;

  @NonNull public final TextView titleText;

  @NonNull public final LinearLayout detailsLayout;

  public CardLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView cardView,
      @NonNull TextView titleText, @NonNull LinearLayout detailsLayout) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The outer constraint layout is returned as the root, while cardView is kept as a separate
    // field.
    return rootLayout;
  }

  /** The stop name (a stop search row). */
  @NonNull
  public TextView getStopSearchText() {
    return titleText;
  }

  /** The stop's transport mode icons (a stop search row). */
  @NonNull
  public LinearLayout getStopSearchTransportModes() {
    return detailsLayout;
  }

  /** The tappable card (a stop search row). */
  @NonNull
  public CardView getStopSearchCardView() {
    return cardView;
  }
}
