/*
 * Builds the views for a trip summary's leg strip. For each leg, in order, it adds a transport
 * mode icon, followed by a coloured cars badge when the leg carries travel-in-cars data.
 */
package app.tripplanner.fares

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.functional.setImageResourceOrHide
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummary
import kotlin.math.roundToInt

object TripLegViews {

    fun addLegModes(legModes: List<TripSummary.LegMode>, legLayout: LinearLayout) {
        legModes.forEach {
            legLayout.addView(createModeIcon(it.transportMode, legLayout.context))
            it.travelInCars?.let { cars ->
                legLayout.addView(createCarsView(cars, legLayout.context))
            }
        }
    }

    fun createModeIcon(mode: TransportMode?, context: Context): ImageView {
        return ImageView(context).apply {
            if (mode != null) {
                setImageResourceOrHide(mode.smallIconResId)

                scaleType = ImageView.ScaleType.CENTER_CROP
                // Only right padding is set, so the gap falls between an icon and whatever follows
                // it; the dimension is rounded to whole pixels.
                setPadding(0, 0, resources.getDimension(R.dimen.dimen_4).roundToInt(), 0)
            } else {
                // Without a mode, the image is set with resource id 0 and gets no padding.
                setImageResourceOrHide(0)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    fun createCarsView(
        data: Trip.TravelInCars,
        context: Context
    ): RoundedCornersView {
        return RoundedCornersView(context).apply {
            updateLabel(
                backgroundColor = ContextCompat.getColor(context, R.color.theme_purple),
                textColor = ContextCompat.getColor(context, R.color.character_state_inverse),
                textStyle = null,
                text = if (data.from == data.to) context.getString(R.string.carSummaryText, data.from)
                else context.getString(R.string.driveSummaryText, data.from, data.to)
            )
        }
    }
}
