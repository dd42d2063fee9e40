/*
 * Draws a fixed-height, rounded home tile for one on-demand booking: an operator code and status
 * chip, a label with a time value, a location line and a "view booking" link with an arrow. All
 * text comes from the OnDemandTileModel. The tile's semantics are replaced by one joined
 * description, so accessibility services read it as one unit. Only the link text responds to
 * clicks, and it passes the model's tripId to the handler.
 */
package app.ondemand.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.events.OnDemandStatus
import app.ui.events.OnDemandStatusChip
import app.ui.theme.AppColors

/**
 * tagSuffix is appended to every test tag so several tiles on one screen get distinct tags; a null
 * suffix is rendered by the string template as the text "null".
 */
@Composable
fun OnDemandHomeTile(
    modifier: Modifier,
    model: OnDemandTileModel,
    tagSuffix: String?,
    onViewBooking: SelectEventHandler
) {
    // The click lambda reads this delegated state, so it calls the newest onViewBooking passed in
    // on a later recomposition rather than the one captured first.
    val currentOnViewBooking by rememberUpdatedState(onViewBooking)
    val viewBooking = stringResource(R.string.home_on_demand_booking_cta)
    // Whole tile is read out as a single description
    val description = listOf(
        model.tpoCode,
        model.onDemandStatus,
        model.label,
        model.address ?: model.time,
        model.location,
        viewBooking
    ).joinToString(". ")
    // clip comes before background so the fill takes the rounded shape. padding comes after
    // height, so the 16dp inset is inside the fixed 142dp.
    Column(
        modifier
            .semantics(mergeDescendants = true) { }
            .clearAndSetSemantics {
                contentDescription = description
            }
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.tileBackground)
            .height(142.dp)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            Modifier.padding(bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Decorative icon with no description of its own; the tile-level description covers
            // it.
            Image(
                painter = painterResource(R.drawable.ic_bolt_full),
                contentDescription = null
            )
            Text(
                modifier = Modifier.testTag("onDemandTileOperator$tagSuffix"),
                text = model.tpoCode,
                style = MaterialTheme.typography.body2.copy(
                    color = AppColors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp
                )
            )
            // The weighted spacer takes the leftover width, pushing the status chip to the row's
            // end.
            Spacer(Modifier.weight(1f))
            OnDemandStatusChip(
                modifier = Modifier.testTag("onDemandStatus$tagSuffix"),
                status = OnDemandStatus.valueOf(model.onDemandStatus)
            )
        }
        Row(
            modifier = Modifier.padding(bottom = 6.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                modifier = Modifier
                    .width(110.dp)
                    .testTag("onDemandTileField1Label$tagSuffix"),
                text = model.label,
                style = MaterialTheme.typography.caption.copy(
                    color = AppColors.primaryText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // The visible text is the time, but its spoken description uses the address when one
            // is present, falling back to the time.
            Text(
                modifier = Modifier
                    .clearAndSetSemantics {
                        contentDescription = model.address ?: model.time
                    }
                    .testTag("onDemandTileField1Value$tagSuffix"),
                text = model.time,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.caption.copy(
                    color = AppColors.primaryText,
                    fontSize = 12.sp,
                )
            )
        }
        Row(
            modifier = Modifier.padding(bottom = 14.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // The empty label keeps the fixed 110dp width, so the location value lines up under
            // the time value in the row above.
            Text(
                modifier = Modifier
                    .width(110.dp)
                    .testTag("onDemandTileField2Label$tagSuffix"),
                text = "",
                style = MaterialTheme.typography.caption.copy(
                    color = AppColors.primaryText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                modifier = Modifier.testTag("onDemandTileField2Value$tagSuffix"),
                text = model.location,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.caption.copy(
                    color = AppColors.primaryText,
                    fontSize = 12.sp,
                )
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            // Only this link text is clickable, not the whole tile; a tap forwards model.tripId to
            // the latest handler.
            Text(
                modifier = Modifier
                    .testTag("onDemandTileCTA$tagSuffix")
                    .clickable { currentOnViewBooking(model.tripId) },
                text = model.viewTripDetailsMessage,
                style = MaterialTheme.typography.caption.copy(
                    color = AppColors.accent,
                    fontSize = 12.sp,
                )
            )
            // The spacer pushes the arrow icon to the row's end; the icon has no description and
            // no click handler of its own.
            Spacer(Modifier.weight(1f))
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = AppColors.accent
            )
        }
    }
}
