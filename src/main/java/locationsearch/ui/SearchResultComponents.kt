/*
 * Builds the rows of a location search list: a current-location row with an optional separator, a
 * styled error message, and rows for network, recent and saved locations. Each location row takes
 * its icons, the first section of the format details and its title from the same OpalLocation,
 * using LocationTextFormatter and LocationFormatter. The rows differ only in which row composable
 * draws them and in the description a screen reader hears. Clicks go straight to the caller's
 * callbacks, and no function here keeps state.
 */
package locationsearch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.newtrip.injection.LocationFormatter
import app.search.ui.LocationTextFormatter
import app.ui.compose.GraySeparator as graySeparator
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import searchui.CurrentLocationClickAction
import search.ui.GenericLocation
import search.ui.NetworkLocation
import search.ui.clickableWithDescription
import app.ui.theme.AppColors

@Composable
internal fun currentLocation(
    showSeparator: Boolean,
    onCurrentLocationClicked: CurrentLocationClickAction
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // One string serves as both the visible label and the click description, so the row reads
        // the same on screen and to a screen reader.
        val locationText = stringResource(R.string.locationUse_location)

        // The right text is empty because this row shows only a label and its icon.
        GenericLocation(
            modifier = Modifier.clickableWithDescription(
                contentDescription = locationText,
                onClick = { onCurrentLocationClicked() }
            ),
            leftText = locationText,
            rightText = "",
            icon = R.drawable.ic_dynamic_location
        )

        // The separator goes under the row only when asked for; its white background and 8dp
        // bottom padding keep it apart from the list below.
        if (showSeparator) {
            graySeparator(
                Modifier
                    .background(color = Color.White)
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
            )
        }
    }
}

@Composable
internal fun errorMessage(modifier: Modifier, text: String) {
    // The caller's modifier is applied first, and background comes before padding, so the padded
    // area around the text is also white.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = TextStyle(color = AppColors.messageText, fontSize = 16.sp)
    )
}

@Composable
internal fun networkLocation(opalLocation: OpalLocation, onClick: () -> Unit) {
    // The context is read during composition because subtitle needs a Context to build its text.
    val context = LocalContext.current
    val iconIds = LocationTextFormatter.iconIds(opalLocation)
    val formatDetails = LocationFormatter.buildFormatDetails(opalLocation)
    val mainSearchText = LocationTextFormatter.title(opalLocation)
    val secondarySearchText = LocationTextFormatter.subtitle(opalLocation, context)

    // Here the subtitle is never shown on screen; it is only the click description, with no suffix
    // added.
    NetworkLocation(
        icons = iconIds,
        leftText = formatDetails.firstSection,
        rightText = mainSearchText,
        contentDescription = secondarySearchText,
        onClick = onClick
    )
}

@Composable
internal fun recentLocation(
    opalLocation: OpalLocation,
    onRecentLocationClicked: () -> Unit
) {
    val context = LocalContext.current
    val iconIds = LocationTextFormatter.iconIds(opalLocation)
    val formatDetails = LocationFormatter.buildFormatDetails(opalLocation)
    val mainSearchText = LocationTextFormatter.title(opalLocation)
    // The description is the subtitle, then ". ", then the recent-search string, then "."; a
    // subtitle "A" and a resource "B" give "A. B.".
    val iconDescriptionBuilder = StringBuilder()

    iconDescriptionBuilder.append(LocationTextFormatter.subtitle(opalLocation, context))
    iconDescriptionBuilder.append(". ")
    iconDescriptionBuilder.append(stringResource(R.string.journey_recent_search))
    iconDescriptionBuilder.append(".")

    val iconDescription = iconDescriptionBuilder.toString()


    // The fixed recent drawable is passed along with the location's own icon ids.
    GenericLocation(
        modifier = Modifier.clickableWithDescription(
            contentDescription = iconDescription,
            onClick = { onRecentLocationClicked() }
        ),
        leftText = formatDetails.firstSection,
        rightText = mainSearchText,
        icon = R.drawable.ic_dynamic_recent,
        icons = iconIds
    )
}


/**
 * Matches recentLocation except for the string resource and drawable, so a change to one usually
 * needs the same change in the other.
 */
@Composable
internal fun savedLocation(
    opalLocation: OpalLocation,
    onSavedLocationClicked: () -> Unit
) {
    val context = LocalContext.current
    val iconIds = LocationTextFormatter.iconIds(opalLocation)
    val formatDetails = LocationFormatter.buildFormatDetails(opalLocation)
    val mainSearchText = LocationTextFormatter.title(opalLocation)
    val iconDescriptionBuilder = StringBuilder()

    iconDescriptionBuilder.append(LocationTextFormatter.subtitle(opalLocation, context))
    iconDescriptionBuilder.append(". ")
    // The saved-search string tells this row apart from a recent row with the same subtitle.
    iconDescriptionBuilder.append(stringResource(R.string.journey_saved_search))
    iconDescriptionBuilder.append(".")

    val iconDescription = iconDescriptionBuilder.toString()


    GenericLocation(
        modifier = Modifier.clickableWithDescription(
            contentDescription = iconDescription,
            onClick = { onSavedLocationClicked() }
        ),
        leftText = formatDetails.firstSection,
        rightText = mainSearchText,
        icon = R.drawable.ic_dynamic_saved,
        icons = iconIds
    )
}
