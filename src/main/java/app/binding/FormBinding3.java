/*
 * Holds the views of a form rooted in a CustomInsetsFrameLayout: two LabelledSpinner pickers, six
 * EditText fields and six TextInputLayout wrappers, each given to the constructor and kept in a
 * final field. No lookup or inflation happens here, so whoever creates the binding must find every
 * view first. getRoot hands back the CustomInsetsFrameLayout as the ViewBinding root.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout;
import au.com.calvelix.travel.application.presentation.common.views.LabelledSpinner;

import com.google.android.material.textfield.TextInputLayout;

public final class FormBinding3 implements ViewBinding {

   @NonNull
   public final CustomInsetsFrameLayout root;

   @NonNull
   public final LabelledSpinner firstSpinner;

   @NonNull
   public final LabelledSpinner secondSpinner;

   @NonNull
   public final EditText firstEdit;

   @NonNull
   public final EditText secondEdit;

   @NonNull
   public final EditText thirdEdit;

   @NonNull
   public final EditText fourthEdit;

   @NonNull
   public final EditText fifthEdit;

   @NonNull
   public final EditText sixthEdit;

   /**
    * The layouts are held apart from the EditTexts, and nothing here links firstLayout to
    * firstEdit, so any pairing comes from the order callers pass them.
    */
   @NonNull
   public final TextInputLayout firstLayout;

   @NonNull
   public final TextInputLayout secondLayout;

   @NonNull
   public final TextInputLayout thirdLayout;

   @NonNull
   public final TextInputLayout fourthLayout;

   @NonNull
   public final TextInputLayout fifthLayout;

   @NonNull
   public final TextInputLayout sixthLayout;

   /**
    * Arguments arrive as spinners, then edits, then layouts, each in first-to-sixth order. The six
    * EditText and six TextInputLayout parameters share types, so the compiler cannot catch a swap,
    * and call sites must keep this order.
    */
   public FormBinding3(@NonNull CustomInsetsFrameLayout root,
       @NonNull LabelledSpinner firstSpinner, @NonNull LabelledSpinner secondSpinner,
       @NonNull EditText firstEdit, @NonNull EditText secondEdit, @NonNull EditText thirdEdit,
       @NonNull EditText fourthEdit, @NonNull EditText fifthEdit, @NonNull EditText sixthEdit,
       @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout secondLayout,
       @NonNull TextInputLayout thirdLayout, @NonNull TextInputLayout fourthLayout,
       @NonNull TextInputLayout fifthLayout, @NonNull TextInputLayout sixthLayout) {
      this.root = root;
      this.firstSpinner = firstSpinner;
      this.secondSpinner = secondSpinner;
      this.firstEdit = firstEdit;
      this.secondEdit = secondEdit;
      this.thirdEdit = thirdEdit;
      this.fourthEdit = fourthEdit;
      this.fifthEdit = fifthEdit;
      this.sixthEdit = sixthEdit;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
      this.thirdLayout = thirdLayout;
      this.fourthLayout = fourthLayout;
      this.fifthLayout = fifthLayout;
      this.sixthLayout = sixthLayout;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
