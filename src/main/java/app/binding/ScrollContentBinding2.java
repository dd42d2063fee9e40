/*
 * Holds a NestedScrollView root with a TextView and a Button, stored exactly as passed to the
 * constructor. ResultsLayoutBinding builds one from three views it has already looked up and keeps
 * it as its body.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollContentBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  public ScrollContentBinding2(@NonNull NestedScrollView root, @NonNull TextView titleText,
      @NonNull Button actionButton) {
    this.root = root;
    this.titleText = titleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
