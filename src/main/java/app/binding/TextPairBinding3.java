/*
 * Wraps a LinearLayout root that getRoot returns, so callers can add it to a parent or show it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TextPairBinding3(@NonNull LinearLayout rootView, @NonNull TextView statusText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
