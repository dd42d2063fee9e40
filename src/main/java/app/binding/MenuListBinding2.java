/*
 * Holds a LinearLayout root and three MenuListElement entries for billing details, change password
 * and personal details, all given by the caller with no lookup here. getRoot returns the
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

public final class MenuListBinding2 implements ViewBinding {

   @NonNull
   public final LinearLayout root;

   @NonNull
   public final MenuListElement profileBillingBillingDetails;

   @NonNull
   public final MenuListElement profileBillingChangePassword;

   @NonNull
   public final MenuListElement profileBillingPersonalDetails;

   /**
    * The three entries share the MenuListElement type, so only argument order decides which one
    * lands in which field; a swap compiles and shows up as the wrong entry.
    */
   public MenuListBinding2(@NonNull LinearLayout root, @NonNull MenuListElement profileBillingBillingDetails,
       @NonNull MenuListElement profileBillingChangePassword, @NonNull MenuListElement profileBillingPersonalDetails) {
      this.root = root;
      this.profileBillingBillingDetails = profileBillingBillingDetails;
      this.profileBillingChangePassword = profileBillingChangePassword;
      this.profileBillingPersonalDetails = profileBillingPersonalDetails;
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
