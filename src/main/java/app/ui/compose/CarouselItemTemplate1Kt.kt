/*
 * Draws a fixed-height 110 dp banner row with an image on the left, a weighted column holding an
 * optional title and description, and a trailing link icon. CarouselItem uses linkType to decide
 * two things: BannerShape.NONE turns off clicking and hides LinkIcon. Image loads imageUrl with
 * Coil and shows the drawable resource as both the placeholder and the error image. It keeps load
 * success in remembered state, which switches the image's sizing modifier. Title and Description
 * draw nothing when their text is null or empty, and the row gives all its content one content
 * description with a test tag.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Callers pass contentDescription as the only accessibility label for the whole banner, so the
 * texts and image inside are not read separately.
 */
@Composable
fun CarouselItem(
    modifier: Modifier,
    @DrawableRes imageRes: Int,
    backgroundColor: Color,
    imageBackgroundColor: Color,
    imageUrl: String?,
    title: String?,
    titleColor: Color,
    description: String?,
    descriptionColor: Color,
    linkColor: Color,
    linkType: BannerShape,
    contentDescription: String,
    onClick: () -> Unit
) {
    val isShowLink = linkType != BannerShape.NONE

    // Remembered so the ripple's interaction state survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(110.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(bounded = true),
                enabled = isShowLink,
                onClick = { onClick() }
            )
            .background(backgroundColor, RoundedCornerShape(10.dp))
            .semantics(mergeDescendants = true, properties = TestTagSemantics)
            .clearAndSetSemantics {
                // Replaces all merged child semantics, so screen readers announce only this string
                // and not the title or description text.
                this.contentDescription = contentDescription
            }
            .testTag("carouselBanner"),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Placed first so the image fills the left edge; the Column's weight(1f) then takes the
        // width left between it and the link icon.
        Image(imageUrl, imageBackgroundColor, imageRes)
        Column(
            modifier = Modifier
                .background(backgroundColor)
                .weight(1f)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Title(title, titleColor)
            Description(description, descriptionColor)
        }

        // The icon is added only for link types other than NONE, which matches whether the row is
        // clickable.
        if (isShowLink) {
            LinkIcon(
                modifier = Modifier
                    .background(backgroundColor)
                    .padding(start = 8.dp),
                linkType,
                linkColor,
            )
        }
    }
}

@Composable
fun Image(
    imageUrl: String?,
    backgroundColor: Color,
    @DrawableRes imageRes: Int
) {
    // Starts false in each new composition; AsyncImage's callbacks set it true on success and back
    // to false on failure.
    var imageLoaded by remember { mutableStateOf(false) }
    var actualModifier: Modifier = Modifier
        .width(110.dp)
        .heightIn(min = 0.dp, max = Dp.Infinity)
        .background(backgroundColor)

    Box(
        modifier = actualModifier.fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        val request = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .crossfade(100)
            .build()

        // Before success the image gets a bare Modifier, so the placeholder drawable keeps its own
        // size, centred in the Box; once loaded it takes the 110 dp width and background of
        // actualModifier and is cropped to fit.
        AsyncImage(
            model = request,
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
            placeholder = painterResource(id = imageRes),
            error = painterResource(id = imageRes),
            contentDescription = null,
            modifier = if (imageLoaded) actualModifier else Modifier,
            onSuccess = {
                imageLoaded = true
            },
            onError = {
                imageLoaded = false
            }
        )
    }
}

@Composable
private fun Title(
    title: String?,
    titleColor: Color,
) {
    // Returning early leaves no empty Text, so the description starts at the top of the column.
    if (title.isNullOrEmpty()) return

    Text(
        text = title,
        color = titleColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.caption.copy(
            fontWeight = FontWeight.Bold,
        ),
    )
}

@Composable
private fun Description(
    description: String?,
    descriptionColor: Color,
) {
    // The 8 dp top gap is added only when a description is shown.
    if (description.isNullOrEmpty()) return

    Text(
        text = description,
        modifier = Modifier.padding(top = 8.dp),
        color = descriptionColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = MaterialTheme.typography.caption
    )
}
