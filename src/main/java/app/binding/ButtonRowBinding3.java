/*
 * Keeps final references to a LinearLayout row with a close image button and two plain buttons;
 * the constructor sets each one once and getRoot exposes the row.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonRowBinding3 implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final ImageButton closeButton;

  @NonNull public final Button firstButton;

  @NonNull public final Button secondButton;

  public ButtonRowBinding3(@NonNull LinearLayout rootLayout, @NonNull ImageButton closeButton,
      @NonNull Button firstButton, @NonNull Button secondButton) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The row itself is the root, so adding getRoot to a parent brings the buttons with it.
    return rootLayout;
  }
}
