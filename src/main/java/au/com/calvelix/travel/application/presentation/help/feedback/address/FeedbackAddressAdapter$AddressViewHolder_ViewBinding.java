/*
 * Assigns an address row's list-item layout and title text view from the row view to the
 * AddressViewHolder's fields, requiring both ids to exist with the expected types. Both fields are
 * nulled on unbind.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedbackAddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  public FeedbackAddressAdapter.AddressViewHolder target;

  @UiThread
  public FeedbackAddressAdapter$AddressViewHolder_ViewBinding(
      FeedbackAddressAdapter.AddressViewHolder target, View source) {
    this.target = target;

    target.layoutListItem = Utils.castView(Utils.findRequiredView(source, R.id.feedback_address_list_item, "field 'layoutListItem'"), R.id.feedback_address_list_item, "field 'layoutListItem'", LinearLayout.class);
    target.addressTitle = Utils.castView(Utils.findRequiredView(source, R.id.feedback_address_title, "field 'addressTitle'"), R.id.feedback_address_title, "field 'addressTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAddressAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.layoutListItem = null;
    target.addressTitle = null;
  }
}
