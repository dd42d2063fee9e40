/*
 * Wraps a row layout behind the ViewBinding interface; the constructor also takes two TextViews
 * and an ImageView, but only the root is kept and returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final View root;

  public ItemRowBinding(@NonNull View root, @NonNull TextView text, @NonNull ImageView icon,
      @NonNull TextView interceptText) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
