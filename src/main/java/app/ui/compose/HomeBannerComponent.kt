/*
 * Draws a rounded home-screen banner row with an optional-content text column, a left image and,
 * when clickable, a trailing link icon. HomeBannerView builds the outer row and its modifier
 * chain, then delegates each piece to the small composables below, passing colours and paddings
 * down. Taps run the supplied action only when isClickable is true, and the same flag decides
 * whether the link icon appears. Accessibility collapses the whole banner into one node announced
 * by the given contentDescription.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.compose

import actions.BannerTapAction
import androidx.annotation.DrawableRes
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The body runs inside with(remembered MutableInteractionSource), so this@with is an interaction
 * source that survives recomposition and feeds the ripple for press feedback.
 */
@Composable
fun HomeBannerView(
    modifier: Modifier,
    isClickable: Boolean,
    backgroundColour: Color,
    @DrawableRes leftIcon: Int?,
    heading: String,
    headingColour: Color,
    title: String,
    titleColour: Color,
    description: String,
    descriptionColour: Color,
    linkColour: Color,
    contentDescription: String,
    onClick: BannerTapAction
) = with(receiver = remember { MutableInteractionSource() }) {

    val indication = rememberRipple(bounded = true)

    // Modifier order matters: clip comes before clickable so the ripple stays inside the 10dp
    // corners, and padding comes after background so the colour fills the padded area and the
    // whole banner is tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .clickable(
                interactionSource = this@with,
                indication = indication,
                enabled = isClickable
            ) {
                onClick()
            }
            .background(backgroundColour, RoundedCornerShape(10.dp))
            .padding(16.dp)
            .semantics(mergeDescendants = true){
                // Exposes test tags such as "banner" as resource ids to UI automation tools.
                testTagsAsResourceId = true
            }
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
            }
            .testTag(tag = "banner"),
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // leftIcon must be non-null here, because LeftIcon applies !! and a null throws
        // NullPointerException.
        LeftIcon(leftIcon)

        // weight(1f) gives the text column all width left after the icons, keeping the link icon
        // pinned to the end.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp
                )
                .weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Heading(
                modifier = Modifier
                    .padding(
                        bottom = 4.dp
                    ),
                heading, headingColour
            )

            Title(
                modifier = Modifier
                    .padding(
                        bottom = 4.dp
                    ),
                title,
                titleColour
            )
            Description(description, descriptionColour)

        }
        // Uses the same flag that enables clickable, so a non-clickable banner shows no link
        // affordance.
        if(isClickable){
            LinkIcon(
                modifier = Modifier
                    .padding(
                        start = 8.dp
                    ),
                color = linkColour)
        }

    }
}

@Composable
fun LeftIcon(@DrawableRes leftIcon: Int?) {
    val modifier = Modifier
        .size(48.dp)

    // contentDescription is null because the image is decorative.
    Image(
        painter = painterResource(
            id = leftIcon!!
        ),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
fun Heading(modifier: Modifier,text: String,color: Color) {
    // An empty string emits nothing, so its bottom padding disappears as well.
    if(text.isNotEmpty()){
        Text(
            text = text,
            modifier = modifier,
            style = MaterialTheme.typography.body1.copy(
                color = color,
                fontWeight = FontWeight.Bold
            ),
        )
    }
}

/**
 * Uses the plain body2 style without padding, being the last line in the column.
 */
@Composable
private fun Description(text: String, color: Color) {
    if(text.isNotEmpty()){
        Text(
            text = text,
            color = color,
            style = MaterialTheme.typography.body2,
        )
    }
}

@Composable
private fun Title(modifier: Modifier,text: String, color: Color) {
    // The explicit color argument is applied alongside the bold style, while Heading puts its
    // colour inside the style copy.
    if(text.isNotEmpty()){
        Text(
            text = text,
            modifier = modifier,
            color = color,
            style = MaterialTheme.typography.body1.copy(
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.1.sp
            )
        )
    }
}

@Composable
fun LinkIcon(modifier: Modifier, color: Color){
    // SrcIn tinting repaints the drawable's opaque pixels in the given colour and keeps its alpha
    // shape.
    Image(
        painter = painterResource(id = R.drawable.icn_off_site),
        contentDescription = null,
        modifier =  modifier,
        colorFilter = ColorFilter.tint(color, blendMode = BlendMode.SrcIn))
}
