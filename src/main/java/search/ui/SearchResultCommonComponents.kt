/*
 * Builds the rows that show a search result location: a two-part text label, an optional leading
 * icon and an optional row of transport icons. NetworkLocation calls GenericLocation with a click
 * handler and accessibility description but no leading icon. GenericLocation places that icon
 * beside a column holding Location and the transport icons. Location styles each part of its label
 * through appendStyled, and clickableWithDescription adds click handling and semantics in one
 * modifier.
 */
package search.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun GenericLocation(
    modifier: Modifier,
    leftText: String,
    rightText: String,
    @DrawableRes icon: Int? = null,
    icons: List<Int> = emptyList()
) {
    // The caller's modifier comes before background and padding, so a clickable modifier passed in
    // covers the whole padded white area.
    Row(
        modifier = modifier.background(Color.White).padding(16.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // Drawn only when an icon resource is given; with null the column starts right at the
        // row's padding.
        icon?.let {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .height(16.dp)
                    .width(16.dp).align(Alignment.CenterVertically)
            )
        }
        Column() {
            Location(modifier = Modifier.padding(start = 8.dp), leftText = leftText, rightText)
            // The transport row is skipped for an empty list, so no extra top gap appears under
            // the label.
            if (icons.isNotEmpty()) {
                Row(
                    modifier = Modifier.padding(start = 6.dp, top = 4.dp),
                    horizontalArrangement = Arrangement.Start
                ) {
                    icons.forEach { i -> ModeOfTransportIcon(i) }
                }
            }
        }
    }
}

@Composable
fun Location(modifier: Modifier, leftText: String, rightText: String) {
    // These flags choose the separator and the second part's style. "Main St" and "Oslo" give
    // "Main St, Oslo", with Oslo in the secondary color at 13sp. "" and "Oslo" give just "Oslo" in
    // the accent color at 14sp, so a lone right text is styled like a left one.
    val hasLeftText = leftText.isNotEmpty()
    val hasRightText = rightText.isNotEmpty()
    val accentColor = Color(Colors.primary.toULong())

    // Each part carries its own span font size, which takes precedence over the 18sp base style
    // for that text.
    Text(
        text = buildAnnotatedString {
            appendStyled(accentColor, 14.sp, leftText)

            if (hasLeftText && hasRightText) {
                append(", ")
            }

            appendStyled(
                if (hasLeftText) Color(Colors.secondary.toULong()) else accentColor,
                if (hasLeftText) 13.sp else 14.sp,
                rightText
            )
        },
        modifier = modifier
            .fillMaxWidth(),
        style = TextStyle.Default.copy(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal
        )
    )
}

@Composable
fun ModeOfTransportIcon(@DrawableRes iconRes: Int, modifier: Modifier = Modifier) {
    // Only the width is fixed, so every icon takes the same 28dp horizontal slot in the transport
    // row.
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier.width(28.dp)
    )
}

@Composable
fun NetworkLocation(
    icons: List<Int>,
    leftText: String,
    rightText: String,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // No leading icon is passed, and the click and description apply to the whole row.
    GenericLocation(
        modifier =
        Modifier
            .clickableWithDescription(contentDescription = contentDescription, onClick = { onClick() }),
        leftText = leftText,
        rightText = rightText,
        icons = icons
    )
}

/** Appends [text] in the given color and font size. */
fun AnnotatedString.Builder.appendStyled(color: Color, fontSize: TextUnit, text: String) {
    // withStyle applies the span style only inside the block, so text appended later keeps its own
    // style.
    withStyle(
        style = SpanStyle(
            color = color,
            fontSize = fontSize
        )
    ) {
        append(text)
    }
}

/** Makes the element clickable and describes it for accessibility. */
fun Modifier.clickableWithDescription(contentDescription: String, onClick: () -> Unit): Modifier =
    composed { Modifier.clickable(onClick = onClick).semantics { this.contentDescription = contentDescription } }
