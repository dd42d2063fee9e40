/*
 * Inflates the other_info_menu_panel layout and finds three MenuListElement entries, about
 * transport, privacy policy and terms of use, under a LinearLayout root. Each lookup runs only if
 * the one before succeeded, and id is updated before each search, so the single throw at the end
 * names the first entry that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;

import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

public final class MenuPanelBinding implements ViewBinding {

   @NonNull
   public final LinearLayout root;

   @NonNull
   public final MenuListElement otherInfoAboutTransport;

   @NonNull
   public final MenuListElement otherInfoPrivacyPolicy;

   @NonNull
   public final MenuListElement otherInfoTermsOfUse;

   public MenuPanelBinding(@NonNull LinearLayout root, @NonNull MenuListElement otherInfoAboutTransport,
       @NonNull MenuListElement otherInfoPrivacyPolicy, @NonNull MenuListElement otherInfoTermsOfUse) {
      this.root = root;
      this.otherInfoAboutTransport = otherInfoAboutTransport;
      this.otherInfoPrivacyPolicy = otherInfoPrivacyPolicy;
      this.otherInfoTermsOfUse = otherInfoTermsOfUse;
   }

   @NonNull
   public static MenuPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // Inflated detached, so root is the layout's own top view and can be cast to LinearLayout
      // even when it is then added to parent.
      View root = inflater.inflate(R.layout.other_info_menu_panel, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      int id = R.id.otherInfoAboutTransport;
      MenuListElement about = ViewBindings.findChildViewById(root, id);
      if (about != null) {
         id = R.id.otherInfoPrivacyPolicy;
         MenuListElement privacy = ViewBindings.findChildViewById(root, id);
         if (privacy != null) {
            id = R.id.otherInfoTermsOfUse;
            MenuListElement terms = ViewBindings.findChildViewById(root, id);
            if (terms != null) {
               return new MenuPanelBinding((LinearLayout) root, about, privacy, terms);
            }
         }
      }
      // If about transport is found but privacy policy is not, the terms lookup never runs and id
      // still holds otherInfoPrivacyPolicy for the message.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }

}
