/*
 * Draws one row for a saved trip: an icon and an accessibility label chosen from the trip's
 * transport modes, followed by "origin to destination" text. The modes are first filtered against
 * the origin and destination locations, and both the icon and the label come from that filtered
 * result. Each endpoint name falls back to fullName when the short name is null or blank.
 */
package au.com.calvelix.travel.widget.galretor.config

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import au.com.calvelix.travel.application.domain.models.accessibilityResId
import au.com.calvelix.travel.application.domain.models.filterByLocationModes
import au.com.calvelix.travel.application.domain.models.standardIconResId
import app.ui.theme.AppColors
import app.cyrarix.Trip2

@Composable
fun TripSummaryRow(trip: Trip2) {
    val origin = trip.origin
    // Passing both endpoint locations lets the mode filter depend on where the trip starts and
    // ends, so two trips with the same modes can still show different icons.
    val filterByLocationModes = trip.searchTransportModes.filterByLocationModes(
        origin.tripPointLocation.checkedOpalLocation,
        trip.destination.tripPointLocation.checkedOpalLocation,
    )

    // For example, a name of " " with a fullName of "Town Hall" yields "Town Hall", while a
    // non-blank name is used as it is.
    val originName = with(origin.tripPointLocation.checkedOpalLocation) {
        if (this.name.isNullOrBlank()) {
            this.fullName
        } else {
            this.name
        }
    }

    val destinationName = with(trip.destination.tripPointLocation.checkedOpalLocation) {
        if (this.name.isNullOrBlank()) {
            this.fullName
        } else {
            this.name
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The padding is applied after size, so it sits inside the 24dp box. That leaves 16dp of
        // width for the icon and puts 8dp of space before the text.
        Image(
            painter = painterResource(
                id = filterByLocationModes.standardIconResId(),
            ),
            contentDescription = stringResource(id = filterByLocationModes.accessibilityResId()),
            modifier = Modifier.size(24.dp).padding(end = 8.dp),
        )

        // Long station names are cut to two lines and end with an ellipsis rather than growing the
        // row.
        Text(
            text = "$originName to $destinationName",
            style = MaterialTheme.typography.body2,
            color = AppColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
