/*
 * Holds a root view, a LinearLayout container and a title text, each set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {

  @NonNull public final View rootView;

  @NonNull public final LinearLayout container;

  @NonNull public final TextView titleText;

  public LinearTextBinding(@NonNull View rootView, @NonNull LinearLayout container, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the separate rootView argument, not the container, so the two can be different
    // views.
    return rootView;
  }
}
