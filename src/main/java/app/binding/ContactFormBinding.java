/*
 * Inflates or binds a contact form whose root is a NestedScrollView and collects four text inputs,
 * their four TextInputLayout wrappers and a submit button. inflate inflates the view detached,
 * attaches it by hand only when asked and a parent exists, then hands the view to bind. bind looks
 * up each child through find, which throws on the first missing id, so a returned binding has
 * every view present. The reimbursement-named getters return the same objects as the public
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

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

   // The reimbursement contact details screen reads these views under its own names.
   @NonNull public TextInputLayout getCpcReimbursementContactDetailsInputFirstName() { return firstLayout; }
   @NonNull public TextInputLayout getCpcReimbursementContactDetailsInputLastName() { return secondLayout; }
   @NonNull public TextInputLayout getCpcReimbursementContactDetailsInputEmail() { return thirdLayout; }
   @NonNull public TextInputLayout getCpcReimbursementContactDetailsInputMobile() { return fourthLayout; }
   /**
    * The Edit getters return the TextInputEditText fields, while the Input getters above return
    * their TextInputLayout wrappers. First name, last name, email and mobile map to first, second,
    * third and fourth in both sets.
    */
   @NonNull public TextInputEditText getCpcReimbursementContactDetailsEditFirstName() { return firstInput; }
   @NonNull public TextInputEditText getCpcReimbursementContactDetailsEditLastName() { return secondInput; }
   @NonNull public TextInputEditText getCpcReimbursementContactDetailsEditEmail() { return thirdInput; }
   @NonNull public TextInputEditText getCpcReimbursementContactDetailsEditMobile() { return fourthInput; }
   @NonNull public Button getCpcReimbursementContactDetailsSubmitBtn() { return submitButton; }

   @NonNull
   public static ContactFormBinding inflate(@NonNull android.view.LayoutInflater inflater,
         @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false and adding the view afterwards keeps the returned view
      // as the inflated root itself, which bind casts to NestedScrollView. With attachToRoot true
      // the inflater would return the parent instead.
      View root = inflater.inflate(au.com.calvelix.travel.R.layout.cpc_reimbursement_contact_form, parent, false);
      // A null parent with attachToParent true skips attachment instead of failing.
      if (attachToParent && parent != null) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ContactFormBinding bind(@NonNull View rootView) {
      // Java evaluates arguments left to right, so the root cast runs first, then the lookups:
      // first name, last name, email, mobile, then the four layouts, then submit. If the email and
      // submit views are both missing, the exception names the email id.
      return new ContactFormBinding((NestedScrollView) rootView,
            find(rootView, au.com.calvelix.travel.R.id.contact_form_first_name),
            find(rootView, au.com.calvelix.travel.R.id.contact_form_last_name),
            find(rootView, au.com.calvelix.travel.R.id.contact_form_email),
            find(rootView, au.com.calvelix.travel.R.id.contact_form_mobile),
            find(rootView, au.com.calvelix.travel.R.id.contact_form_first_name_layout),
            find(rootView, au.com.calvelix.travel.R.id.contact_form_last_name_layout),
            find(rootView, au.com.calvelix.travel.R.id.contact_form_email_layout),
            find(rootView, au.com.calvelix.travel.R.id.contact_form_mobile_layout),
            find(rootView, au.com.calvelix.travel.R.id.contact_form_submit));
   }

   /** Fails on the first missing view, naming its id. */
   @NonNull
   private static <T extends View> T find(@NonNull View rootView, int id) {
      // T is inferred from the constructor parameter each call feeds, so a view of another type
      // fails with a ClassCastException in bind rather than here.
      T view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
      return view;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
