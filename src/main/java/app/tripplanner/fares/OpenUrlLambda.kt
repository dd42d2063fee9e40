/*
 * Callback that opens the alternate transport address from string resources in an ACTION_VIEW
 * intent.
 */
package app.tripplanner.fares

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import logging.Logger2
import au.com.calvelix.travel.R

class OpenUrlLambda(private val owner: TripSummaryAdapter) : () -> Unit {
    override fun invoke() { try {
        owner.context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(owner.resourcesSurface.getString(R.string.trip_planner_alternate_transport_dialog_url))
            )
        )
    } catch (anf: ActivityNotFoundException) {
        // If no app can handle the address, the exception is logged and nothing else happens.
        Logger2.AppLoggerInstance.error(anf)
    }
    }
}
