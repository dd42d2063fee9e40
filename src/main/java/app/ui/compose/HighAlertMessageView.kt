/*
 * Draws a rounded, shadowed alert card. The card holds an icon, a column with a fixed uppercase
 * header and an optional title and description, and an external-link icon. HighAlertMessageView
 * builds the row and hands the text to Header, Title and Description, each coloured from
 * AppColors. Two things depend on a single value derived from actionUrl: whether the card responds
 * to taps and whether the link icon appears. Only the URL's emptiness is used; the URL itself is
 * never passed on. For accessibility, the whole card is read as one content description.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import home.ShowBannerAction
import app.ui.theme.AppColors

@Composable
private fun Description(text: String?, color: Color) {
    // Null or empty text emits nothing, so no empty Text and no stray 8dp top padding appear.
    if (text.isNullOrEmpty()) {
        return
    }
    Text(
        text = text,
        modifier = Modifier.padding(top = 8.dp),
        color = color,
        fontSize = 16.sp,
        style = MaterialTheme.typography.caption
    )
}

@Composable
fun Header() {
    // The header comes from a string resource and is uppercased at display time, so it shows in
    // capitals whatever the resource's casing.
    val headerText = stringResource(id = R.string.high_alert_description)
    Text(
        text = headerText.uppercase(),
        color = AppColors.headerText,
        fontSize = 16.sp,
        style = MaterialTheme.typography.caption.copy(
            fontWeight = FontWeight.Bold
        )
    )
}

@Composable
fun HighAlertMessageView(
    modifier: Modifier,
    titleText: String?,
    descriptionText: String?,
    actionUrl: String?,
    contentDescription: String,
    onClick: ShowBannerAction
) {
    // For example, null or "" gives true, which disables the click and hides the link icon. A
    // whitespace-only string such as " " counts as non-empty and enables both.
    val actionUrlEmpty = actionUrl.isNullOrEmpty()
    // Remembered so the same interaction source survives recomposition and the ripple keeps its
    // press state.
    val interactionSource = remember { MutableInteractionSource() }
    val ripple = rememberRipple(bounded = true)

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .shadow(
                    elevation = 5.dp, // Change this value to increase/decrease elevation
                    shape = RoundedCornerShape(15.dp)
                )
                .clip(RoundedCornerShape(5.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple,
                    enabled = !actionUrlEmpty,
                    onClick = onClick
                )
                .background(AppColors.background, shape = RoundedCornerShape(10.dp))
                .padding(16.dp)
                .semantics(
                    mergeDescendants = true,
                    properties = TestTagsResourceIdSetter.instance
                )
                .clearAndSetSemantics(ContentDescriptionSetter(contentDescription))
                .testTag("samsHighAlerts"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_high_alerts),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Header()
            Title(titleText, AppColors.bodyText)
            Description(descriptionText, AppColors.bodyText)
        }
        // Uses the same condition as the clickable's enabled flag, so the link icon shows exactly
        // when the card is tappable.
        if (!actionUrlEmpty) {
            LinkIcon(
                Modifier
                    .padding(start = 8.dp)
                    .size(30.dp),
                BannerShape.EXTERNAL,
                AppColors.linkIcon
            )
        }
    }
}

@Composable
private fun Title(text: String?, color: Color) {
    // Returns early on null or empty text like Description; otherwise the title is capped at two
    // lines with an ellipsis.
    if (text.isNullOrEmpty()) {
        return
    }
    Text(
        text = text,
        modifier = Modifier.padding(top = 8.dp),
        color = color,
        fontSize = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.caption.copy(
            fontWeight = FontWeight.Bold
        )
    )
}
