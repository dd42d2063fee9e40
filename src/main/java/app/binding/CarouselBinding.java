/*
 * Inflates the card carousel layout and checks that four required children exist, then keeps only
 * the RelativeLayout root, so callers reach the children through the root. The id variable holds
 * the last id looked up, so a failed check names the missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.presentation.common.ixvalix.TouchEmptySafeViewPager;

public final class CarouselBinding implements ViewBinding {

   @NonNull
   public final RelativeLayout root;

   public CarouselBinding(@NonNull RelativeLayout root) {
      this.root = root;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

   @NonNull
   public static CarouselBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent) {
      // Passing parent with attachToRoot false lets the inflater take layout parameters from the
      // parent without adding the view to it.
      View view = inflater.inflate(R.layout.view_card_carousel, parent, false);
      int id;
      // Checks run in order: back button, card view, indicators, view pager. If both the card view
      // and the pager are missing, the error names the card view because its check comes first.
      missingId: {
         id = R.id.backButton;
         if (((Button) ViewBindings.findChildViewById(view, id)) == null) {
            break missingId;
         }

         id = R.id.cardView;
         if (((CardView) ViewBindings.findChildViewById(view, id)) == null) {
            break missingId;
         }

         id = R.id.indicators;
         if (((LinearLayout) ViewBindings.findChildViewById(view, id)) == null) {
            break missingId;
         }

         id = R.id.viewPager;
         if (((TouchEmptySafeViewPager) ViewBindings.findChildViewById(view, id)) == null) {
            break missingId;
         }

         return new CarouselBinding((RelativeLayout) view);
      }
      // getResourceName gives the id in package:type/entry form for the message.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
