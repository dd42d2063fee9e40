package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

/**
 * Binding for a linear layout root holding three menu elements.
 */
public final class MenuPanelBinding implements ViewBinding {

   @NonNull
   public final LinearLayout root;

   @NonNull
   public final MenuListElement firstMenuItem;

   @NonNull
   public final MenuListElement secondMenuItem;

   @NonNull
   public final MenuListElement thirdMenuItem;

   /**
    * Menu items are stored in argument order. The binding holds exactly three and adds no checks
    * of its own.
    */
   public MenuPanelBinding(@NonNull LinearLayout root, @NonNull MenuListElement firstMenuItem,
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
