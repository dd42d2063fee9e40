/*
 * Click callback for the widget that queues the background worker for the GlanceId of the widget
 * that was tapped, rather than rendering anything itself.
 */
package au.com.calvelix.travel.widget.galretor

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import galretor.enqueueGalreTorWorker

class GalreTorWidgetRefreshAction : ActionCallback {

    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        enqueueGalreTorWorker(context, glanceId)
    }
}
