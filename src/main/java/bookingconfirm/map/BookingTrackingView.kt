/*
 * Renders a trip-tracking screen in which a full-size map sits under a card of fixed height pinned
 * to the bottom edge. The card shows the trip status, service, pickup place, estimated pickup time
 * and drop-off place, then a timer with last-updated text, a cancel button and an optional link.
 * One mapHeight value both sizes the card and goes to the map as its bottom content height, so the
 * two stay in step. The two row helpers share a 76 dp label width so that values line up in one
 * column.
 */
package bookingconfirm.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.compose.AnimatedTimer
import app.ui.compose.PrimaryButton as primaryButton
import app.ui.events.OnDemandStatus
import app.ui.events.OnDemandStatusChip
import app.ui.theme.AppColors
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmScreenTripDTO
import au.com.lansaria.ondemand.R

/**
 * The caller supplies all data and both click handlers; this function keeps no state of its own
 * apart from the remembered callbacks.
 */
@Composable
fun BookingTrackingView(
    tripDetails: BookingConfirmScreenTripDTO,
    lastUpdated: String,
    lastUpdatedContentDesc: String,
    timer: Int,
    mapHeight: Int,
    showSecondaryCta: Boolean,
    ctaAction1: () -> Unit,
    ctaAction2: () -> Unit
) {
    // Each recomposition stores the newest lambdas here, so a click calls the handler passed most
    // recently rather than one captured earlier.
    val currentCtaAction1 by rememberUpdatedState(ctaAction1)
    val currentCtaAction2 by rememberUpdatedState(ctaAction2)

    // Box children are drawn in order, so the map comes first and the card is painted over its
    // lower part.
    Box(modifier = Modifier.fillMaxSize()) {

        // The map gets the same mapHeight that sets the card's height below.
        BookingConfirmMap(
            pickupLocation = tripDetails.pickUpLocation,
            dropOffLocation = tripDetails.dropOffLocation,
            originDestCurve = tripDetails.locations,
            bottomContentHeight = mapHeight
        )

        // The background comes before padding in the chain, so the 16 dp padding is also filled
        // with the card colour. With mapHeight 400 the card is 400 dp tall and its content gets
        // 368 dp.
        Column(
            modifier = Modifier
                .background(AppColors.cardBackground)
                .fillMaxWidth()
                .height(mapHeight.dp)
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(10.dp))

            Text(
                text = stringResource(R.string.track_driver_to_pick_up_location),
                style = MaterialTheme.typography.h5.copy(
                    color = AppColors.textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.sp

                )
            )

            Spacer(Modifier.height(10.dp))

            Column(
                modifier = Modifier.padding(top = 10.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                TrackRideStatusRow(tripDetails.onDemandStatus)

                TrackRideTextRow(
                    stringResource(R.string.map_service_label),
                    tripDetails.label ?: ""
                )

                TrackRideTextRow(
                    stringResource(
                        R.string.pick_up_location_label),
                    tripDetails.pickUpLocation.address
                )

                TrackRideTextRow(
                    stringResource(R.string.est_pick_up_time_label),
                    tripDetails.departureTimeFormatted
                )

                TrackRideTextRow(
                    stringResource(R.string.drop_off_location_label),
                    tripDetails.dropOffLocation.address
                )
            }

            Spacer(Modifier.height(12.dp))

            Row(
                modifier = Modifier
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The timer value is passed through unchanged; this screen does not count it down.
                AnimatedTimer(timer)

                // The spoken text uses the same format string as the visible text but takes
                // lastUpdatedContentDesc, so screen readers can hear a different wording of the
                // time.
                val lastUpdatedDescription = stringResource(R.string.map_updated_time, lastUpdatedContentDesc)

                Text(
                    text = stringResource(R.string.map_updated_time, lastUpdated),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .semantics {
                            // Setting contentDescription here makes screen readers use the
                            // description text instead of the visible one.
                            this.contentDescription = lastUpdatedDescription
                        },
                    style = MaterialTheme.typography.body2.copy(
                        color = AppColors.textSecondary,
                        fontSize = 10.sp,
                        lineHeight = 14.sp
                    )
                )

                // This fills the rest of the row, so the timer and text stay on the left.
                Spacer(Modifier.weight(1f))
            }

            // This weighted spacer takes all the leftover height, so the centred arrangement no
            // longer applies and the button and link sit at the bottom of the card.
            Spacer(Modifier.weight(1f))

            primaryButton(
                modifier = Modifier.padding(bottom = 16.dp),
                onClick = currentCtaAction1,
                text = stringResource(
                    R.string.app_button_cancel_this_booking_CTA),
            )

            // The link is left out of the layout when the flag is false, so it takes up no space.
            if (showSecondaryCta) {
                Text(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .clickable(onClick = { currentCtaAction2() }),
                    text = stringResource(R.string.map_cta_label),
                    style = MaterialTheme.typography.body1.copy(
                        color = AppColors.linkText,
                        fontSize = 16.sp,
                        lineHeight = 19.sp
                    )
                )
            }
        }
    }
}

/**
 * Shows the status label in the same 76 dp column as the text rows, followed by the status chip.
 */
@Composable
fun TrackRideStatusRow(status: OnDemandStatus) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = stringResource(R.string.status_label),
            modifier = Modifier.width(76.dp),
            style = MaterialTheme.typography.body2.copy(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 16.sp
            )
        )

        OnDemandStatusChip(status = status)

        Spacer(Modifier.weight(1f))
    }
}

/**
 * Shows one label and value pair. The label is fixed at 76 dp, so a long label wraps inside it,
 * and the value begins at the same x position in every row.
 */
@Composable
fun TrackRideTextRow(label: String, value: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = label,
            modifier = Modifier.width(76.dp),
            style = MaterialTheme.typography.body2.copy(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 16.sp
            )
        )

        Text(
            text = value,
            style = MaterialTheme.typography.body2.copy(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                lineHeight = 16.sp
            )
        )

        // The trailing weighted spacer keeps both texts on the left.
        Spacer(Modifier.weight(1f))
    }
}
