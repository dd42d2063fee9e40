/*
 * Fills the seven view fields of a disruption settings row holder from its inflated layout and
 * clears them again on unbind. The holder's constructor reaches this class through
 * ButterKnife.bind. Each lookup throws if its id is missing, and the text and image lookups also
 * throw if the view has the wrong type. The row container and divider are kept as plain Views.
 */
package au.com.calvelix.travel.application.presentation.home.notification.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DisruptionsSettingsAdapter$DisruptionsSettingsAdapterViewHolder_ViewBinding implements Unbinder {
  public DisruptionsSettingsAdapter.DisruptionsSettingsAdapterViewHolder target;

  @UiThread
  public DisruptionsSettingsAdapter$DisruptionsSettingsAdapterViewHolder_ViewBinding(
      DisruptionsSettingsAdapter.DisruptionsSettingsAdapterViewHolder target, View source) {
    this.target = target;

    // Its content description later carries the spoken departure-to-destination text.
    target.journeyParent = Utils.findRequiredView(source, R.id.layout_journey_parent, "field 'journeyParent'");
    // Must be an ImageView because the adapter sets a state-list drawable on it.
    target.transportType = Utils.castView(Utils.findRequiredView(source, R.id.img_disruption_transport_type, "field 'transportType'"), R.id.img_disruption_transport_type, "field 'transportType'", ImageView.class);
    target.journey = Utils.castView(Utils.findRequiredView(source, R.id.txt_disruption_journey, "field 'journey'"), R.id.txt_disruption_journey, "field 'journey'", TextView.class);
    target.journeyDeparture = Utils.castView(Utils.findRequiredView(source, R.id.txt_disruption_journey_start, "field 'journeyDeparture'"), R.id.txt_disruption_journey_start, "field 'journeyDeparture'", TextView.class);
    target.journeyDestination = Utils.castView(Utils.findRequiredView(source, R.id.txt_disruption_journey_end, "field 'journeyDestination'"), R.id.txt_disruption_journey_end, "field 'journeyDestination'", TextView.class);
    target.time = Utils.castView(Utils.findRequiredView(source, R.id.txt_disruption_time, "field 'time'"), R.id.txt_disruption_time, "field 'time'", TextView.class);
    // Looked up and cleared here but not set by the adapter's bind code.
    target.divider = Utils.findRequiredView(source, R.id.layout_divider, "field 'divider'");
  }

  /**
   * CallSuper obliges any subclass overriding unbind to call this version so the fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DisruptionsSettingsAdapter.DisruptionsSettingsAdapterViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    // Nulling the holder's fields releases the row views it referenced.
    target.journeyParent = null;
    target.transportType = null;
    target.journey = null;
    target.journeyDeparture = null;
    target.journeyDestination = null;
    target.time = null;
    target.divider = null;
  }
}
