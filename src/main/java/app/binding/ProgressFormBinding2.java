/*
 * Inflates or binds a progress form with a LinearLayout root, two buttons, two row containers, a
 * Spinner, a ProgressBar and three labels. inflate inflates the view detached, attaches it only
 * when asked and a parent is given, then passes it to bind. bind finds every child by id and feeds
 * the constructor in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressFormBinding2 implements ViewBinding {

   @NonNull
   public final LinearLayout root;

   @NonNull
   public final Button firstButton;

   @NonNull
   public final Button secondButton;

   @NonNull
   public final LinearLayout firstRow;

   @NonNull
   public final LinearLayout secondRow;

   @NonNull
   public final Spinner spinner;

   @NonNull
   public final TextView firstLabel;

   @NonNull
   public final TextView secondLabel;

   @NonNull
   public final TextView thirdLabel;

   @NonNull
   public final ProgressBar progressBar;

   /**
    * The ProgressBar argument named spinner is kept as progressBar; the Spinner passed as spinner2 is
    * kept.
    */
   public ProgressFormBinding2(@NonNull LinearLayout root, @NonNull Button firstButton,
       @NonNull Button secondButton, @NonNull LinearLayout firstRow,
       @NonNull LinearLayout secondRow, @NonNull ProgressBar spinner, @NonNull Spinner spinner2,
       @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel) {
      this.root = root;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.firstRow = firstRow;
      this.secondRow = secondRow;
      this.spinner = spinner2;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdLabel = thirdLabel;
      this.progressBar = spinner;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

   @NonNull
   public static ProgressFormBinding2 inflate(@NonNull android.view.LayoutInflater inflater,
       @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // Detached inflation makes the returned view the layout root, which bind casts to
      // LinearLayout; letting the inflater attach the view would return parent instead.
      View root = inflater.inflate(au.com.calvelix.travel.R.layout.view_progress_form2, parent, false);
      if (attachToParent && parent != null) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * Works on a view inflated elsewhere too, provided its root is a LinearLayout for the cast.
    */
   @NonNull
   public static ProgressFormBinding2 bind(@NonNull View root) {
      // Lookup order follows the constructor: progress_form2_progress goes to the ProgressBar
      // parameter and so to progressBar, and progress_form2_spinner goes to spinner2 and so to
      // spinner. The result type of each findViewById is inferred from its parameter, so a view of
      // another type fails with ClassCastException here.
      return new ProgressFormBinding2((LinearLayout) root,
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_first_button),
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_second_button),
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_first_row),
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_second_row),
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_progress),
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_spinner),
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_first_label),
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_second_label),
          root.findViewById(au.com.calvelix.travel.R.id.progress_form2_third_label));
   }

}
