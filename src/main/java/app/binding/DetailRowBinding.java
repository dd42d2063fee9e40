/*
 * Binds an already inflated row whose root is a LinearLayout, finding an icon and five text lines
 * and checking one more ImageView that it does not keep. All lookups share one labelled block:
 * each sets id before searching, and any miss breaks out to a single throw that names that id. No
 * inflate method exists here, so the caller must supply the inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

public final class DetailRowBinding implements ViewBinding {

   @NonNull
   public final LinearLayout root;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final TextView firstText;

   @NonNull
   public final TextView secondText;

   @NonNull
   public final TextView thirdText;

   @NonNull
   public final TextView fourthText;

   @NonNull
   public final TextView fifthText;

   /**
    * The five TextView parameters share a type, so the text slots follow call order alone, first
    * to fifth.
    */
   public DetailRowBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout,
       @NonNull ImageView iconImage, @NonNull TextView firstText, @NonNull TextView secondText,
       @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText) {
      this.root = root;
      this.contentLayout = contentLayout;
      this.iconImage = iconImage;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
      this.fourthText = fourthText;
      this.fifthText = fifthText;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

   @NonNull
   public static DetailRowBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // The cast runs before any lookup, so a root that is not a LinearLayout fails with
         // ClassCastException rather than with the missing-view error.
         LinearLayout root = (LinearLayout) rootView;

         id = R.id.iconImage;
         ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
         if (iconImage == null) {
            break missingId;
         }

         // required in the layout, but not kept in the binding
         id = R.id.secondRow;
         if (((ImageView) ViewBindings.findChildViewById(rootView, id)) == null) {
            break missingId;
         }

         // The text ids form two boxes: box 1 has two lines for firstText and secondText, and box
         // 2 has three lines for thirdText, fourthText and fifthText.
         id = R.id.textbox1_line1;
         TextView firstText = ViewBindings.findChildViewById(rootView, id);
         if (firstText == null) {
            break missingId;
         }

         id = R.id.textbox1_line2;
         TextView secondText = ViewBindings.findChildViewById(rootView, id);
         if (secondText == null) {
            break missingId;
         }

         id = R.id.textbox2_line1;
         TextView thirdText = ViewBindings.findChildViewById(rootView, id);
         if (thirdText == null) {
            break missingId;
         }

         id = R.id.textbox2_line2;
         TextView fourthText = ViewBindings.findChildViewById(rootView, id);
         if (fourthText == null) {
            break missingId;
         }

         id = R.id.textbox2_line3;
         TextView fifthText = ViewBindings.findChildViewById(rootView, id);
         if (fifthText == null) {
            break missingId;
         }

         // the root layout also serves as the content layout
         return new DetailRowBinding(root, root, iconImage, firstText,
             secondText, thirdText, fourthText, fifthText);
      }
      // With the icon present but textbox2_line2 missing, id is still textbox2_line2 when the
      // block breaks, so the message names that view. The lines after it are never searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
