/*
 * Keeps ten views of a panel passed in by the caller and exposes them in two ways: as public final
 * fields and, for seven of them, through getters named after the departure results banner's layout
 * ids. Both ways return the same objects, so a view changed through a getter is the one the field
 * holds. Nothing here finds or inflates views, and getRoot returns the plain View root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActionPanelBinding2 implements ViewBinding {

   @NonNull
   public final View root;

   @NonNull
   public final ImageButton closeButton;

   @NonNull
   public final LinearLayout actionRow;

   @NonNull
   public final Button firstButton;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final Button secondButton;

   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final Button thirdButton;

   @NonNull
   public final TextView footerText;

   /**
    * Three Button and three TextView parameters share types, so a swapped argument still compiles
    * and only shows up as the wrong view behind both a field and its getter.
    */
   public ActionPanelBinding2(@NonNull View root, @NonNull ImageButton closeButton,
       @NonNull LinearLayout actionRow, @NonNull Button firstButton, @NonNull TextView titleText,
       @NonNull TextView subtitleText, @NonNull Button secondButton,
       @NonNull ConstraintLayout contentLayout, @NonNull Button thirdButton,
       @NonNull TextView footerText) {
      this.root = root;
      this.closeButton = closeButton;
      this.actionRow = actionRow;
      this.firstButton = firstButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.secondButton = secondButton;
      this.contentLayout = contentLayout;
      this.thirdButton = thirdButton;
      this.footerText = footerText;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

   // The departure results banner reads these views under their layout names.

   @NonNull
   public ImageButton getDepbResultBannerClose() {
      return closeButton;
   }

   @NonNull
   public LinearLayout getDepbResultBannerNormalContainer() {
      // The normal container is the actionRow LinearLayout, while the collapsed container below is
      // the contentLayout ConstraintLayout.
      return actionRow;
   }

   @NonNull
   public ConstraintLayout getDepbResultBannerCollapsedContainer() {
      return contentLayout;
   }

   @NonNull
   public Button getDepbResultBannerOtherOptions() {
      return firstButton;
   }

   @NonNull
   public Button getDepbResultBannerDetailsBtn() {
      return secondButton;
   }

   @NonNull
   public Button getDepbResultBannerCollapsedMoreBtn() {
      return thirdButton;
   }

   @NonNull
   public TextView getDepbResultBannerTitle() {
      // subtitleText and footerText have no banner-named getter and are reached only through their
      // fields.
      return titleText;
   }

}
