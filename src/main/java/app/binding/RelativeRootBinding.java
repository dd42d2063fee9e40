/*
 * Wraps a RelativeLayout as a ViewBinding and returns it from getRoot, without looking up any
 * child view.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RelativeRootBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout relativeLayout;

  public RelativeRootBinding(@NonNull RelativeLayout relativeLayout, @NonNull ProgressBar bar) {
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return relativeLayout;
  }
}
