package tripmap

import android.content.Context
import android.widget.LinearLayout

/**
 * The pop-over shown above a trip marker on the trip details map. TripDetailsMarkerController
 * inflates view_trip_details_marker (mode icon + title) into it and sets its orientation and
 * padding.
 */
class TripDetailsMarkerPopOverView(context: Context) : LinearLayout(context)
