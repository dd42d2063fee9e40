/*
 * Holds a root typed as plain View with two TextViews and two ImageViews. Because rootView is a
 * plain View, no layout-specific methods are available through it, and getRoot returns it
 * unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView contentTypeLabel;

  @NonNull
  public final ImageView yesImage;

  @NonNull
  public final ImageView noImage;

  @NonNull
  public final TextView subtitleLabel;

  /**
   * yesImage and noImage share a type, so their order in the call decides which field each one
   * fills.
   */
  public ViewImageBinding(@NonNull View rootView, @NonNull TextView contentTypeLabel,
      @NonNull ImageView yesImage, @NonNull ImageView noImage,
      @NonNull TextView subtitleLabel) {
    this.rootView = rootView;
    this.contentTypeLabel = contentTypeLabel;
    this.yesImage = yesImage;
    this.noImage = noImage;
    this.subtitleLabel = subtitleLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
