/*
 * Finds the title text, description text and divider of a notification item row in the given view
 * and writes them into the holder's fields. unbind nulls those fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package au.com.calvelix.travel.application.presentation.home.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ItemViewHolder_ViewBinding implements Unbinder {
  public ItemViewHolder target;

  @UiThread
  public ItemViewHolder_ViewBinding(ItemViewHolder target, View source) {
    this.target = target;

    // castView checks that the found view is a TextView and throws, naming the field, if it is
    // not; the divider below is left as a plain View.
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.txt_title_sub_header, "field 'title'"), R.id.txt_title_sub_header, "field 'title'", TextView.class);
    target.description = Utils.castView(Utils.findRequiredView(source, R.id.txt_description_notification, "field 'description'"), R.id.txt_description_notification, "field 'description'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider_2, "field 'divider'");
  }

  @Override
  public void unbind() {
    ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind fail the null check.
    this.target = null;

    target.title = null;
    target.description = null;
    target.divider = null;
  }
}
