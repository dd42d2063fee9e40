/*
 * Inflates the cpc_registration_entry_point_info layout and keeps its ConstraintLayout root plus
 * eight children: a close button, title, subtitle, value and label texts, two row containers and a
 * content layout. inflate finds all the children by id and passes them straight to the
 * constructor. There is no separate bind step, so a binding comes from inflate or from direct
 * construction.
 */
package app.binding;

import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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

   @NonNull
   public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // Inflating detached returns the layout root itself for the ConstraintLayout cast. The view
      // is added to parent afterwards only when attachToParent is set.
      View root = inflater.inflate(au.com.calvelix.travel.R.layout.cpc_registration_entry_point_info, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      // The result type of each findViewById is inferred from its constructor parameter, so the
      // lookup order must match the parameters: close button, title, first row, subtitle, second
      // row, value, label, content. The seventh id, cpc_register_setup_lante_ro_account_badge,
      // fills valueText.
      return new ListItemBinding2((ConstraintLayout) root,
          root.findViewById(au.com.calvelix.travel.R.id.cpc_register_setup_info_close_btn),
          root.findViewById(au.com.calvelix.travel.R.id.cpc_register_setup_info_title),
          root.findViewById(au.com.calvelix.travel.R.id.cpc_register_setup_info_first_row),
          root.findViewById(au.com.calvelix.travel.R.id.cpc_register_setup_info_subtitle),
          root.findViewById(au.com.calvelix.travel.R.id.cpc_register_setup_info_second_row),
          root.findViewById(au.com.calvelix.travel.R.id.cpc_register_setup_lante_ro_account_badge),
          root.findViewById(au.com.calvelix.travel.R.id.cpc_register_setup_info_label),
          root.findViewById(au.com.calvelix.travel.R.id.cpc_register_setup_info_content));
   }

}
