package app.ondemand.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable function that displays a trip card.
 */
@Composable
internal fun TripCardComposable(
    modifier: Modifier,
    trip: OnDemandTileModel,
    roleDescription: String,
    onClick: SelectEventHandler,
) = OnDemandHomeTile(
    modifier = modifier,
    model = trip,
    tagSuffix = roleDescription,
    onViewBooking = onClick,
)
