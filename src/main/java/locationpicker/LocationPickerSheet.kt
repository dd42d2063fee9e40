/*
 * Draws the location picker's bottom sheet: a header, a centred description, a row with the picked
 * address or an error message, and a call-to-action button held at the bottom. The single
 * locationInfo value decides both the row text and whether the text and button look active. Only a
 * Resolved location enables the button.
 */
package locationpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.compose.PrimaryButton as primaryButton
import app.ui.events.ResolveLocationsAction

import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.ui.lanveno.dto.LocationInfoDTO

import app.ui.theme.AppColors

@Composable
fun LocationPickerSheet(
    modifier: Modifier,
    header: String,
    description: String,
    locationInfo: LocationInfoDTO,
    ctaLabel: String,
    ctaAction: ResolveLocationsAction,
) {
    // Clipping before the background keeps the sheet colour inside the rounded top corners, and
    // padding comes last so it insets the content rather than the background.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .background(AppColors.sheetBackground)
            .padding(start = 16.dp, top = 30.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = header,
            style = MaterialTheme.typography.h5.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 21.sp
            ),
        )

        Text(
            text = description,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(
                fontSize = 14.sp,
                lineHeight = 16.sp,
            ),
        )

        // OutOfServiceArea, Empty and Error all disable the button and grey out the row text.
        val enabled = locationInfo is LocationInfoDTO.Resolved

        Row(
            modifier = Modifier
                .align(Alignment.Start)
                .padding(top = 16.dp, bottom = 9.dp)
                .height(52.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, so contentDescription is null and screen readers skip it.
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.arrow_current_location_icon),
                contentDescription = null
            )

            // There is no else branch, so this compiles only while these four cases cover every
            // kind of LocationInfoDTO; Empty shows a blank line.
            val text = when (locationInfo) {
                is LocationInfoDTO.Resolved -> locationInfo.address
                is LocationInfoDTO.OutOfServiceArea -> stringResource(R.string.error_location_out_service)
                is LocationInfoDTO.Empty -> ""
                is LocationInfoDTO.Error -> stringResource(R.string.error_bad_location)
            }

            // Long addresses are cut to two lines with an ellipsis so they stay within the row's
            // fixed 52dp height.
            Text(
                text = text,
                style = MaterialTheme.typography.body1.copy(
                    color = if (enabled) AppColors.activeText else AppColors.inactiveText,
                    fontSize = 16.sp,
                    lineHeight = 19.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        // The weighted spacer takes all leftover height, which pins the button to the bottom when
        // the modifier gives the column extra space.
        Spacer(Modifier.weight(1f))

        primaryButton(
            enabled = enabled,
            onClick = ctaAction,
            text = ctaLabel
        )
    }
}
