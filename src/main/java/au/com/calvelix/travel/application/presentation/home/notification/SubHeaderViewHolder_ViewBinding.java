/*
 * Finds the sub-header text and divider of a notification section header in the given view and
 * stores them in the holder. unbind clears those fields and the target, so it can succeed only
 * once.
 */
package au.com.calvelix.travel.application.presentation.home.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SubHeaderViewHolder_ViewBinding implements Unbinder {
  public SubHeaderViewHolder target;

  @UiThread
  public SubHeaderViewHolder_ViewBinding(SubHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the field name is included in the
    // message.
    target.subHeader = Utils.castView(Utils.findRequiredView(source, R.id.txt_sub_header_notification, "field 'subHeader'"), R.id.txt_sub_header_notification, "field 'subHeader'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider_1, "field 'divider'");
  }

  @Override
  public void unbind() {
    SubHeaderViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this a second unbind throws instead of silently clearing again.
    this.target = null;

    target.subHeader = null;
    target.divider = null;
  }
}
