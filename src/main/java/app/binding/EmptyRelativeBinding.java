/*
 * Wraps a RelativeLayout root with no child views. getRoot returns it so the layout can be passed
 * around as a ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EmptyRelativeBinding implements ViewBinding {

   @NonNull
   public final RelativeLayout root;

   public EmptyRelativeBinding(@NonNull RelativeLayout root) {
      this.root = root;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }
}
