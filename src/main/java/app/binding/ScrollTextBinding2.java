package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted in a NestedScrollView. titleText and bodyText are exposed as separate fields,
 * while getRoot returns the scroll view.
 */
public final class ScrollTextBinding2 implements ViewBinding {

  @NonNull public final NestedScrollView rootScroll;

  @NonNull public final TextView titleText;

  @NonNull public final TextView bodyText;

  public ScrollTextBinding2(@NonNull NestedScrollView rootScroll, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull TextView bodyText) {
    this.rootScroll = rootScroll;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootScroll;
  }
}
