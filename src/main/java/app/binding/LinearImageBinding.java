/*
 * Binds a LinearLayout row that holds a TextView and an ImageView. inflate builds
 * layout_linear_image without attaching it and finds both children by id. It then returns a
 * binding, or throws a NullPointerException naming the first id that was not found. The
 * constructor takes the image first and the root second, which differs from the field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView noEarlyCheckinBulletPointText2;

  @NonNull
  public final ImageView noEarlyCheckinBulletPointTitle2;

  public LinearImageBinding(@NonNull ImageView noEarlyCheckinBulletPointTitle2,
      @NonNull LinearLayout rootView, @NonNull TextView noEarlyCheckinBulletPointText2) {
    this.rootView = rootView;
    this.noEarlyCheckinBulletPointText2 = noEarlyCheckinBulletPointText2;
    this.noEarlyCheckinBulletPointTitle2 = noEarlyCheckinBulletPointTitle2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the caller must add getRoot
    // to a container itself.
    View root = inflater.inflate(R.layout.layout_linear_image, parent, false);
    int id;
    // Any failed lookup breaks out of this labelled block past the return and reaches the throw
    // below, with id still holding the id that failed. For example, if the text view is absent,
    // the exception names the no_early_checkin_bullet_point_text2 resource.
    missingId: {
      id = R.id.no_early_checkin_bullet_point_text2;
      TextView noEarlyCheckinBulletPointText2 = ViewBindings.findChildViewById(root, id);
      if (noEarlyCheckinBulletPointText2 == null) {
        break missingId;
      }

      id = R.id.no_early_checkin_bullet_point_title2;
      ImageView noEarlyCheckinBulletPointTitle2 = ViewBindings.findChildViewById(root, id);
      if (noEarlyCheckinBulletPointTitle2 == null) {
        break missingId;
      }

      return new LinearImageBinding(noEarlyCheckinBulletPointTitle2, (LinearLayout) root,
          noEarlyCheckinBulletPointText2);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
