package app.map

import app.ui.components.CentreAlignedLabeledRadioButton
import app.ui.components.RadioButtonWithLabelScope
import app.billing.DialogHelper
import rx.functions.Predicate2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Each method casts handler and callback to different types, so an instance must be built with the
 * types its caller uses; other types throw ClassCastException.
 */
class MapMarkerListener<T>(val handler: Any, val callback: Any) : GoogleMap.OnMarkerClickListener, Predicate2 {
  override fun onMarkerClick(marker: Marker): Boolean {
    if (marker != null) {
      (handler as MapMarkerHandler<T>).onMarkerClicked(marker, callback as (Pair<Marker, T?>) -> Unit)
    }

    // Returning true consumes the tap, so the map's default centring and info window are skipped.
    return true
  }

  /**
   * True when older than maxAge() or below minValue().
   */
  override fun test(obj: Any?): Boolean =
    (handler as CentreAlignedLabeledRadioButton).clock.now() - (obj as RadioButtonWithLabelScope).timestamp() >
      (callback as DialogHelper).maxAge() || obj.value() < callback.minValue()
}
