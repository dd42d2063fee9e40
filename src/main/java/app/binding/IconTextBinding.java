/*
 * Inflates a line filter row and keeps its LinearLayout root, an icon and a text view. The
 * getLineFilter getters return the same icon and text as the public fields. inflate inflates the
 * row detached, attaches it when asked, then finds both children by id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {

   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final TextView labelText;

   /**
    * Parameters run icon, root, label, unlike the field order, and inflate passes them in that
    * same order.
    */
   public IconTextBinding(@NonNull ImageView iconImage, @NonNull LinearLayout root,
                           @NonNull TextView labelText) {
      this.root = root;
      this.iconImage = iconImage;
      this.labelText = labelText;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

   /** The line's mode icon (a line filter row). */
   @NonNull
   public ImageView getLineFilterIcon() {
      return iconImage;
   }

   /** The line's name (a line filter row). */
   @NonNull
   public TextView getLineFilterText() {
      return labelText;
   }

   /** Inflates a line filter row (item_line_filter). */
   @NonNull
   public static IconTextBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                         @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // With attachToRoot false the inflater returns the row itself, which is then cast to
      // LinearLayout; a true flag would hand back the parent instead.
      View root = inflater.inflate(au.com.calvelix.travel.application.R.layout.item_line_filter, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return new IconTextBinding((ImageView) root.findViewById(au.com.calvelix.travel.application.R.id.line_filter_icon),
            (LinearLayout) root, (TextView) root.findViewById(au.com.calvelix.travel.application.R.id.line_filter_text));
   }
}
