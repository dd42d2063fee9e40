/*
 * Closes the configure activity when a saved configuration with a positive tripDbId exists. A
 * missing configuration or an id of zero or below reruns setupWidget with null instead.
 */
package au.com.calvelix.travel.widget.galretor.config

class FinishOnResultAction(private val activity: GalreTorWidgetConfigureActivity) : () -> Unit {
    override fun invoke() {
        activity.widgetConfig?.let {
            if (it.tripDbId > 0) {
                activity.finish()
            } else {
                GalreTorWidgetConfigureActivity.setupWidget(activity, null)
            }
        } ?: run {
            GalreTorWidgetConfigureActivity.setupWidget(activity, null)
        }
    }
}
