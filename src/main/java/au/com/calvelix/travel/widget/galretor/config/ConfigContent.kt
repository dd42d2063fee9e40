/*
 * Applies the app theme around the configuration screen that GalreTorConfigContent(activity)
 * returns.
 */
package au.com.calvelix.travel.widget.galretor.config

import androidx.compose.runtime.Composable
import app.ui.theme.AppTheme

@Composable
fun ConfigContent(activity: GalreTorWidgetConfigureActivity) {
    AppTheme {
        GalreTorConfigContent(activity)()
    }
}
