/*
 * Forwards every argument unchanged, in the same order, to LocationPickerSheet, so that sheet
 * alone decides how the location, hint and click action appear.
 */
package locationpicker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.events.ResolveLocationsAction
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO

@Composable
internal fun LocationInfoContent(
    modifier: Modifier,
    title: String,
    subtitle: String,
    location: LocationInfoDTO,
    hint: String,
    onClick: ResolveLocationsAction
) {
    LocationPickerSheet(
        modifier,
        title,
        subtitle,
        location,
        hint,
        onClick
    )
}
