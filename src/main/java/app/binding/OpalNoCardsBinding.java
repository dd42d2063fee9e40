package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.onboarding.register.OpalNoCardView;

/**
 * Binding for a LinearLayout with three OpalNoCardView fields. They share one type and differ only
 * by constructor position, so argument order decides which is which.
 */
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
}
