/*
 * Binds a card-rooted layout that has a constraint content area, a title, a progress bar and a
 * relative footer, storing each view once in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardProgressBinding implements ViewBinding {

  @NonNull public final CardView rootCard;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView titleText;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final RelativeLayout footerLayout;

  public CardProgressBinding(@NonNull CardView rootCard, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout footerLayout) {
    this.rootCard = rootCard;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Here the card is the root, so callers attach rootCard directly rather than a layout around
    // it.
    return rootCard;
  }
}
