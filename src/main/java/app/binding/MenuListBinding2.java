package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

/**
 * Same shape as MenuPanelBinding: a linear layout root and three menu elements.
 */
public final class MenuListBinding2 implements ViewBinding {

   @NonNull
   public final LinearLayout root;

   @NonNull
   public final MenuListElement firstMenuItem;

   @NonNull
   public final MenuListElement secondMenuItem;

   @NonNull
   public final MenuListElement thirdMenuItem;

   /**
    * Items are stored in argument order with no checks.
    */
   public MenuListBinding2(@NonNull LinearLayout root, @NonNull MenuListElement firstMenuItem,
       @NonNull MenuListElement secondMenuItem, @NonNull MenuListElement thirdMenuItem) {
      this.root = root;
      this.firstMenuItem = firstMenuItem;
      this.secondMenuItem = secondMenuItem;
      this.thirdMenuItem = thirdMenuItem;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
