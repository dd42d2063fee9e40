/*
 * Holds a card built on ScalableRelativeLayout views: the root, a title, two icons and a footer
 * layout of the same scalable type, all given by the caller with no lookup here. getRoot returns
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout;

public final class ScalableCardBinding2 implements ViewBinding {

   @NonNull
   public final ScalableRelativeLayout root;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final ImageView firstIcon;

   @NonNull
   public final ImageView secondIcon;

   @NonNull
   public final ScalableRelativeLayout footerLayout;

   /**
    * root and footerLayout share a type, as do the two icons, so only their order at the call site
    * keeps them apart.
    */
   public ScalableCardBinding2(@NonNull ScalableRelativeLayout root, @NonNull TextView titleText,
       @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
       @NonNull ScalableRelativeLayout footerLayout) {
      this.root = root;
      this.titleText = titleText;
      this.firstIcon = firstIcon;
      this.secondIcon = secondIcon;
      this.footerLayout = footerLayout;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }
}
