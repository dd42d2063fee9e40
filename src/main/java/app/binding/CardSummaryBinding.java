/*
 * Holds a card's ConstraintLayout root with a title, a subtitle and an icon, all passed to the
 * constructor. getRoot returns the root as a plain View.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardSummaryBinding implements ViewBinding {

   /**
    * Typed as ConstraintLayout so callers can use its layout methods without casting what getRoot
    * returns.
    */
   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final ImageView iconImage;

   public CardSummaryBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
       @NonNull TextView subtitleText, @NonNull ImageView iconImage) {
      this.root = root;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.iconImage = iconImage;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
