/*
 * Binds an account menu inside a LinearLayout root with three menu elements and a sign-out button.
 * inflate creates the layout and delegates to bind, which looks up each view by id and builds the
 * binding only when all four exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

public final class MenuListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MenuListElement opalAccountCardManagement;

  @NonNull
  public final MenuListElement opalAccountProfileBilling;

  @NonNull
  public final MenuListElement opalAccountCloseMyAccount;

  @NonNull
  public final Button opalAccountSignOut;

  /**
   * Parameters are stored in order: firstItem is card management, secondItem profile and billing,
   * thirdItem close account, and actionButton sign out.
   */
  public MenuListBinding(@NonNull LinearLayout rootView, @NonNull MenuListElement firstItem,
      @NonNull MenuListElement secondItem, @NonNull MenuListElement thirdItem,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.opalAccountCardManagement = firstItem;
    this.opalAccountProfileBilling = secondItem;
    this.opalAccountCloseMyAccount = thirdItem;
    this.opalAccountSignOut = actionButton;
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout params but not attached here; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_opal_account_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a missing view leaves its own id for the exception. For
    // example, a layout lacking the close-account element throws naming that id even though the
    // first two were found.
    int id = R.id.opal_account_card_management;
    MenuListElement firstItem = ViewBindings.findChildViewById(rootView, id);
    if (firstItem != null) {
      id = R.id.opal_account_profile_billing;
      MenuListElement secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem != null) {
        id = R.id.opal_account_close_my_account;
        MenuListElement thirdItem = ViewBindings.findChildViewById(rootView, id);
        if (thirdItem != null) {
          id = R.id.opal_account_sign_out;
          Button actionButton = ViewBindings.findChildViewById(rootView, id);
          if (actionButton != null) {
            return new MenuListBinding((LinearLayout) rootView, firstItem, secondItem, thirdItem,
                actionButton);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
