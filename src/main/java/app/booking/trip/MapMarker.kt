package app.booking.trip

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

/**
 * A pin on the booking map at [markerState], drawn with the drawable [iconResId]; tapping it shows
 * [title] and [snippet]. [description] is what accessibility services read for it, and [id] tags
 * the marker.
 */
@Composable
fun MapMarker(
    id: String,
    markerState: MarkerState,
    description: String?,
    title: String,
    snippet: String,
    @DrawableRes iconResId: Int,
) {
    val context = LocalContext.current
    val icon = remember(iconResId) {
        AppCompatResources.getDrawable(context, iconResId)?.toBitmap()?.let(BitmapDescriptorFactory::fromBitmap)
    }
    Marker(
        state = markerState,
        contentDescription = description,
        icon = icon,
        snippet = snippet,
        tag = id,
        title = title,
    )
}
