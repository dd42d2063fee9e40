/*
 * For kind 0, sets the map's bottom padding and places the trip details activity's floating
 * buttons against the on-screen top of the fragment's layout. For any other kind, asks the
 * presenter to refresh its cards.
 */
package app.schedule.items

import android.graphics.Rect
import au.com.calvelix.travel.application.R
import app.ixvalix.IxvaLixPresenter
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.TripDetailsActivity

/**
 * Dispatches on kind. 0 expects target to be a TripDetailsMapFragment and any other value a
 * IxvaLixPresenter. A mismatched target throws ClassCastException.
 */
class TripDetailsRunnable(
  private val target: Any,
  private val kind: Int,
) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        val fragment = target as TripDetailsMapFragment
        val rect = Rect()
        // getGlobalVisibleRect fills rect with the visible area in window coordinates and returns
        // false when no part is visible, in which case nothing moves; binding!! throws if the view
        // binding is null.
        if (fragment.binding!!.constraintLayout.getGlobalVisibleRect(rect)) {
          val activity = fragment.tripDetailsActivity ?: return

          val presenter = fragment.presenter
          val res = presenter.resourcesSurface
          val trip = presenter.trip
          // If any leg is on demand, the third button moves down by standard_vertical_64;
          // otherwise it moves up by the sheet peek offset.
          val extraOffset = if (trip != null && trip.legs.any { it.isOnDemand }) {
            res.getFloatDimension(R.dimen.standard_vertical_64)
          } else {
            -res.getFloatDimension(R.dimen.trip_details_sheet_peek_offset)
          }

          // Setup GoogleMap bounding properties
          val map = activity.googleMap
          if (map != null) {
            // The padding is the sum of two dimensions plus the visible height, for example 16 + 8
            // + 400 = 424 px, so map content stays above the sheet.
            val bottomPadding = activity.resources.getDimensionPixelSize(R.dimen.trip_details_bottom_padding) +
              activity.resources.getDimensionPixelSize(R.dimen.trip_details_bottom_padding_extra) +
              rect.height()
            map.setPadding(0, 0, 0, bottomPadding)
          }

          val top = rect.top.toFloat()
          val btn = activity.binding.button
          // Each button's bottom edge is first aligned to rect.top and then shifted, for example
          // top 1000, height 120 and offset 64 give y = 944.
          btn.y = top - btn.height + btn.resources.getDimensionPixelSize(R.dimen.standard_vertical_64)
          val thirdBtn = activity.binding.thirdRoundedButton
          thirdBtn.y = top - activity.binding.thirdRoundedButton.height + extraOffset
          val secondaryBtn = activity.binding.secondRoundedButton
          secondaryBtn.y = top - activity.binding.secondRoundedButton.height - activity.resources.getDimensionPixelSize(R.dimen.trip_details_sheet_peek_offset)
        }
      }

      else -> {
        val presenter = target as IxvaLixPresenter
        presenter.refreshCards(true)
      }
    }
  }
}
