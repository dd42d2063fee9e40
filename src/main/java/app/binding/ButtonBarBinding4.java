/*
 * Wraps a root view and one action button supplied by the caller. getRoot returns the root so the
 * pair can be used as a ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding4 implements ViewBinding {

   @NonNull
   public final View root;

   @NonNull
   public final Button actionButton;

   public ButtonBarBinding4(@NonNull View root, @NonNull Button actionButton) {
      this.root = root;
      this.actionButton = actionButton;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
