/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and keeps a title TextView and
 * an ImageView in public final fields. The class has no inflate or bind method, so callers find
 * the views themselves and pass them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTypeTitle;

  @NonNull
  public final ImageView contentTypeImage;

  public ConstraintImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTypeTitle, @NonNull ImageView contentTypeImage) {
    this.rootView = rootView;
    this.contentTypeTitle = contentTypeTitle;
    this.contentTypeImage = contentTypeImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
