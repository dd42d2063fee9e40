package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a list item with a close button, two rows, four text views and a content layout.
 */
public final class ListItemBinding2 implements ViewBinding {

   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final ImageButton closeButton;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final LinearLayout firstRow;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final LinearLayout secondRow;

   @NonNull
   public final TextView valueText;

   @NonNull
   public final TextView labelText;

   @NonNull
   public final ConstraintLayout contentLayout;

   /**
    * Nine required views. Several share a type (TextView, LinearLayout, ConstraintLayout), so
    * argument order alone decides which field gets which view. root and contentLayout are separate
    * parameters.
    */
   public ListItemBinding2(@NonNull ConstraintLayout root, @NonNull ImageButton closeButton,
       @NonNull TextView titleText, @NonNull LinearLayout firstRow,
       @NonNull TextView subtitleText, @NonNull LinearLayout secondRow, @NonNull TextView valueText,
       @NonNull TextView labelText, @NonNull ConstraintLayout contentLayout) {
      this.root = root;
      this.closeButton = closeButton;
      this.titleText = titleText;
      this.firstRow = firstRow;
      this.subtitleText = subtitleText;
      this.secondRow = secondRow;
      this.valueText = valueText;
      this.labelText = labelText;
      this.contentLayout = contentLayout;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
