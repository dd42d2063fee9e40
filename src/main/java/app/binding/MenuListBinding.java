package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

/**
 * Exposes only the root layout. The three list elements and the button passed in are not kept as
 * fields.
 */
public final class MenuListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public MenuListBinding(@NonNull LinearLayout rootView, @NonNull MenuListElement firstItem,
      @NonNull MenuListElement secondItem, @NonNull MenuListElement thirdItem,
      @NonNull Button actionButton) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
