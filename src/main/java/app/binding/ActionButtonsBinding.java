/*
 * Holds a root view and four buttons handed in by the caller, with no lookup or inflation of its
 * own. getRoot returns the root so the binding works wherever a ViewBinding is expected.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActionButtonsBinding implements ViewBinding {

   @NonNull
   public final View root;

   @NonNull
   public final Button firstButton;

   @NonNull
   public final Button secondButton;

   @NonNull
   public final Button thirdButton;

   @NonNull
   public final Button fourthButton;

   /**
    * All four Button parameters share one type, so a caller that swaps two of them still compiles.
    */
   public ActionButtonsBinding(@NonNull View root, @NonNull Button firstButton,
       @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton) {
      this.root = root;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
