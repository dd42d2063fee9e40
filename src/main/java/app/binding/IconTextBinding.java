package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {

   @NonNull
   public final LinearLayout root;

   @NonNull
   public final ImageView iconImage;

   @NonNull
   public final TextView labelText;

   /**
    * Parameter order differs from field order. The icon comes first and the root second.
    */
   public IconTextBinding(@NonNull ImageView iconImage, @NonNull LinearLayout root,
                           @NonNull TextView labelText) {
      this.root = root;
      this.iconImage = iconImage;
      this.labelText = labelText;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }
}
