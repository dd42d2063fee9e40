/*
 * Wraps a single RelativeLayout that is both the only bound view and the root returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RelativeRootBinding2 implements ViewBinding {

  @NonNull public final RelativeLayout rootLayout;

  public RelativeRootBinding2(@NonNull RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
