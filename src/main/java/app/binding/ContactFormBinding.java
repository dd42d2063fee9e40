package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a scrollable form of four text inputs, four input layouts and a submit button.
 */
public final class ContactFormBinding implements ViewBinding {

   @NonNull
   public final NestedScrollView root;

   @NonNull
   public final TextInputEditText firstInput;

   @NonNull
   public final TextInputEditText secondInput;

   @NonNull
   public final TextInputEditText thirdInput;

   @NonNull
   public final TextInputEditText fourthInput;

   @NonNull
   public final TextInputLayout firstLayout;

   @NonNull
   public final TextInputLayout secondLayout;

   @NonNull
   public final TextInputLayout thirdLayout;

   @NonNull
   public final TextInputLayout fourthLayout;

   @NonNull
   public final Button submitButton;

   /**
    * All inputs come before all layouts, so the nth input and nth layout are four parameters
    * apart. Swapping two of the same type compiles silently.
    */
   public ContactFormBinding(@NonNull NestedScrollView root,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull TextInputEditText thirdInput, @NonNull TextInputEditText fourthInput,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout secondLayout,
      @NonNull TextInputLayout thirdLayout, @NonNull TextInputLayout fourthLayout,
      @NonNull Button submitButton) {
      this.root = root;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
      this.thirdInput = thirdInput;
      this.fourthInput = fourthInput;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
      this.thirdLayout = thirdLayout;
      this.fourthLayout = fourthLayout;
      this.submitButton = submitButton;
   }

   @Override
   @NonNull
   public View getRoot() {
      // getRoot returns the nested scroll view, not the form contents.
      return root;
   }

}
