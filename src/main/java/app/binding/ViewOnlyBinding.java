/*
 * Wraps a root view for use as a ViewBinding. getRoot returns the root, and the binding exposes no
 * child views through fields or getters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewOnlyBinding implements ViewBinding {

   @NonNull
   public final View root;

   public ViewOnlyBinding(@NonNull View root,
                           @NonNull ImageView iconImage,
                           @NonNull TextView labelText) {
      this.root = root;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }
}
