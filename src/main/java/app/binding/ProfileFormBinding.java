/*
 * Holds a form's views under a ConstraintLayout root: an inner content layout, title and subtitle,
 * two check boxes, four text inputs with their four TextInputLayout wrappers, error and hint
 * texts, a submit button and a footer. Every view comes from the caller, and nothing here inflates
 * or looks anything up. One extra getter exposes the fourth input, addressInput, under a
 * registration personal details name.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileFormBinding implements ViewBinding {

   @NonNull
   public final ConstraintLayout root;

   /**
    * A second ConstraintLayout alongside root; both are passed in, so the caller decides whether
    * they are the same object.
    */
   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final CheckBox firstCheckBox;

   @NonNull
   public final CheckBox secondCheckBox;

   @NonNull
   public final TextInputEditText nameInput;

   @NonNull
   public final TextInputEditText emailInput;

   @NonNull
   public final TextInputEditText phoneInput;

   @NonNull
   public final TextInputEditText addressInput;

   @NonNull
   public final TextInputLayout nameLayout;

   @NonNull
   public final TextInputLayout emailLayout;

   @NonNull
   public final TextInputLayout phoneLayout;

   @NonNull
   public final TextInputLayout addressLayout;

   @NonNull
   public final TextView errorText;

   @NonNull
   public final TextView hintText;

   @NonNull
   public final Button submitButton;

   @NonNull
   public final TextView footerText;

   /**
    * Eighteen parameters with many shared types (five TextView, four TextInputEditText, four
    * TextInputLayout, two ConstraintLayout), so a swapped argument compiles. The order, inputs
    * first and then their layouts, must match at the call site.
    */
   public ProfileFormBinding(@NonNull ConstraintLayout root,
       @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
       @NonNull TextView subtitleText, @NonNull CheckBox firstCheckBox,
       @NonNull CheckBox secondCheckBox, @NonNull TextInputEditText nameInput,
       @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput,
       @NonNull TextInputEditText addressInput, @NonNull TextInputLayout nameLayout,
       @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout phoneLayout,
       @NonNull TextInputLayout addressLayout, @NonNull TextView errorText,
       @NonNull TextView hintText, @NonNull Button submitButton, @NonNull TextView footerText) {
      this.root = root;
      this.contentLayout = contentLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.firstCheckBox = firstCheckBox;
      this.secondCheckBox = secondCheckBox;
      this.nameInput = nameInput;
      this.emailInput = emailInput;
      this.phoneInput = phoneInput;
      this.addressInput = addressInput;
      this.nameLayout = nameLayout;
      this.emailLayout = emailLayout;
      this.phoneLayout = phoneLayout;
      this.addressLayout = addressLayout;
      this.errorText = errorText;
      this.hintText = hintText;
      this.submitButton = submitButton;
      this.footerText = footerText;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }


   /** The password field of the contactless card registration's personal details form. */
   @NonNull
   public final TextInputEditText getCpcRegistrationPersonalDetailsEditPassword() {
      // Returns the object held in addressInput, the fourth TextInputEditText given to the
      // constructor, not a separate view.
      return addressInput;
   }
}
