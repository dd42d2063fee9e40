package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding that nests other bindings: a SpacerBinding header and two TextInputFormBinding fields,
 * plus a search input, its layout and a button.
 */
public final class SearchFormBinding implements ViewBinding {

   @NonNull
   public final RelativeLayout root;

   @NonNull
   public final SpacerBinding headerView;

   @NonNull
   public final TextInputEditText searchInput;

   @NonNull
   public final TextInputLayout searchLayout;

   @NonNull
   public final TextInputFormBinding startField;

   @NonNull
   public final TextInputFormBinding endField;

   @NonNull
   public final Button searchButton;

   /**
    * Nested bindings are stored as bindings, not views. startField and endField share a type, so
    * argument order decides which is which.
    */
   public SearchFormBinding(@NonNull RelativeLayout root, @NonNull SpacerBinding headerView,
       @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchLayout,
       @NonNull TextInputFormBinding startField, @NonNull TextInputFormBinding endField,
       @NonNull Button searchButton) {
      this.root = root;
      this.headerView = headerView;
      this.searchInput = searchInput;
      this.searchLayout = searchLayout;
      this.startField = startField;
      this.endField = endField;
      this.searchButton = searchButton;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

   /** The card nickname input, under the name the registration card details screen uses. */
   @NonNull
   public TextInputEditText getLorvaRioNicknameEditText() {
      return searchInput;
   }

   /** The layout of the card nickname input, under the name the registration card details screen uses. */
   @NonNull
   public TextInputLayout getLorvaRioNicknameInputLayout() {
      return searchLayout;
   }

   /** The submit button, under the name the registration card details screen uses. */
   @NonNull
   public Button getRegistrationCardDetailsSubmit() {
      return searchButton;
   }
}
