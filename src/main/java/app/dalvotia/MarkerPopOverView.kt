package app.dalvotia

import android.content.Context
import android.widget.LinearLayout

/**
 * The pop-over shown above a stop marker on the service details map. MapMarkerController inflates
 * its icon, text and subtext into it and sets its orientation and padding.
 */
class MarkerPopOverView(context: Context) : LinearLayout(context)
