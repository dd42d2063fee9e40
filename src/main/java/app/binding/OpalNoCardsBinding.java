/*
 * Binds a LinearLayout holding three OpalNoCardView entries, found by id inside the given root.
 * The lookups are nested, so each runs only if the one before it succeeded. id is updated before
 * each lookup, so a failure reports the id that was missing.
 */
package app.binding;

import au.com.calvelix.travel.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.onboarding.register.OpalNoCardView;

public final class OpalNoCardsBinding implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final OpalNoCardView firstCard;

  @NonNull public final OpalNoCardView secondCard;

  @NonNull public final OpalNoCardView thirdCard;

  public OpalNoCardsBinding(@NonNull LinearLayout rootLayout, @NonNull OpalNoCardView firstCard,
      @NonNull OpalNoCardView secondCard, @NonNull OpalNoCardView thirdCard) {
    this.rootLayout = rootLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /** Binds an inflated opal_no_cards layout: retailer, get a card, explore. */
  @NonNull
  public static OpalNoCardsBinding bind(@NonNull View rootView) {
    // The order is retailer, then get_lorva_rio, then explore. If retailer is found but the second
    // view is missing, id holds registration_get_lorva_rio when the exception is built.
    int id = R.id.registration_retailer;
    OpalNoCardView firstCard = ViewBindings.findChildViewById(rootView, id);
    if (firstCard != null) {
      id = R.id.registration_get_lorva_rio;
      OpalNoCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard != null) {
        id = R.id.registration_explore;
        OpalNoCardView thirdCard = ViewBindings.findChildViewById(rootView, id);
        if (thirdCard != null) {
          // The root is cast to LinearLayout only after all three cards exist, so a root of
          // another type throws ClassCastException rather than the missing-view error.
          return new OpalNoCardsBinding((LinearLayout) rootView, firstCard, secondCard, thirdCard);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
