/*
 * Wraps a LinearLayout row and its Switch, both set once by the constructor, and returns the row
 * as the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding2 implements ViewBinding {

  @NonNull public final LinearLayout rootLayout;

  @NonNull public final Switch toggleSwitch;

  public SwitchRowBinding2(@NonNull LinearLayout rootLayout, @NonNull Switch toggleSwitch,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The whole row, not just the switch, is what a parent attaches.
    return rootLayout;
  }
}
