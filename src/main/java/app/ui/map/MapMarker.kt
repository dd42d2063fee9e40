/*
 * Renders a map marker as a shadowed white bubble with a title and a status line, with a pin icon
 * underneath. The bubble and the pin sit in one column centred horizontally, so the pin points
 * down from the bubble's middle. The status line depends on the LocationInfoDTO case. A resolved
 * location shows its address. An out-of-service-area location or a loading error shows a message
 * in the theme error colour. Any other case shows only the title.
 */
package app.ui.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO
import app.ui.theme.AppColors
import au.com.calvelix.travel.R

/**
 * The caller's modifier goes only on the outer column, so any positioning moves the bubble and the
 * pin together; the inner bubble builds its own modifier chain from scratch.
 */
@Composable
fun MapMarker(
    modifier: Modifier,
    title: String,
    locationInfo: LocationInfoDTO,
) {
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Order matters here. The shadow is drawn first, in a shape with corners at 20 percent of
        // the size. The drawable then paints over the full bounds. Padding of 16 dp insets the
        // text, and the offset shifts the content up 3 dp without changing the measured size.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .shadow(
                    elevation = 15.dp,
                    shape = RoundedCornerShape(20),
                    ambientColor = Color.Transparent, // set to transparent color to clear ambient shadows
                    spotColor = Color.LightGray
                )
                .paint(
                    painter = painterResource(R.drawable.bg_white_big_radius),
                    contentScale = ContentScale.FillBounds
                )
                .padding(16.dp)
                .offset(y = (-3).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier.wrapContentHeight(),
                style = MaterialTheme.typography.body2.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 16.sp
                ),
            )
            // The else branch covers any case other than the three handled, leaving nothing under
            // the title.
            when (locationInfo) {
                is LocationInfoDTO.Resolved -> {
                    // The address keeps the caption's default colour, unlike the two error cases
                    // that follow.
                    Text(
                        text = locationInfo.address,
                        style = MaterialTheme.typography.caption.copy(
                            fontSize = 12.sp,
                            lineHeight = 14.sp,
                        )
                    )
                }

                is LocationInfoDTO.OutOfServiceArea ->
                    Text(
                        text = stringResource(R.string.out_of_service_area_this_location_is),
                        style = MaterialTheme.typography.caption.copy(
                            color = AppColors.textError,
                            fontSize = 12.sp,
                            lineHeight = 14.sp,
                        )
                    )

                is LocationInfoDTO.Error ->
                    Text(
                        text = stringResource(R.string.error_loading_address_details),
                        style = MaterialTheme.typography.caption.copy(
                            color = AppColors.textError,
                            fontSize = 12.sp,
                            lineHeight = 14.sp,
                        )
                    )

                else -> {}
            }
        }

        // The pin is decorative, so it has no content description; its 2 dp top padding leaves a
        // small gap below the bubble.
        Icon(
            painter = painterResource(id = R.drawable.ic_map_pin_down),
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp)
        )
    }
}
