/*
 * Builds pill-shaped outlined buttons. PrimaryButton and RenreToButton choose the colours, text
 * style, icon and placement, then pass everything to GenericButton. GenericButton wraps an
 * OutlinedButton with NoRippleTheme provided as the ripple theme, and hands the label and icon to
 * GenericButtonContent for layout. Both wrappers take a nullable click handler and wrap it in a
 * lambda that does nothing when it is null, so GenericButton always receives a non-null callback.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles

@Suppress("DEPRECATION_ERROR")
@Composable
fun GenericButton(
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    contentDescription: String? = null,
    textStyle: TextStyle,
    @DrawableRes iconRes: Int?,
    iconDescription: String?,
    contentModifier: Modifier = Modifier,
    border: BorderStroke? = null,
    colors: ButtonColors,
    placement: IconPlacement,
) {
    // NoRippleTheme is provided through LocalRippleTheme around the whole OutlinedButton, so it
    // governs the ripple of the button's press indication.
    CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
        // RoundedCornerShape(50) is a percentage, so each corner radius is half the height and the
        // button becomes a pill. defaultMinSize keeps the height at no less than 48 dp, while a
        // larger size from the caller's modifier still wins.
        OutlinedButton(
            onClick = rememberUpdatedState(onClick).value,
            enabled = enabled,
            shape = RoundedCornerShape(50),
            contentPadding = PaddingValues(horizontal = 6.dp, vertical = 7.dp),
            border = border,
            modifier = modifier.defaultMinSize(minHeight = 48.dp),
            colors = colors
        ) {
            // Null descriptions become empty strings here, so GenericButtonContent always receives
            // non-null text for both.
            GenericButtonContent(
                placement = placement,
                iconRes = iconRes,
                text = text,
                contentDescription = contentDescription.orEmpty(),
                textStyle = textStyle,
                iconDescription = iconDescription.orEmpty(),
                modifier = contentModifier
            )
        }
    }
}

/**
 * The defaults draw white semibold text on MaterialTheme.colors.primary, with the disabled
 * background at 35% alpha of that colour. The colour defaults are read from the surrounding theme
 * each time the function is composed.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: (() -> Unit)?,
    text: String,
    @DrawableRes iconRes: Int? = null,
    iconDescription: String? = null,
    textStyle: TextStyle = AppTextStyles.buttonLabel.copy(color = Color.White, fontWeight = FontWeight.SemiBold),
    placement: IconPlacement = IconPlacement.BEFORE_TEXT,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.primary,
        disabledBackgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.35f)
    ),

    ) {
    // contentDescription is not passed, so GenericButton uses its null default and the content
    // receives an empty string. A null onClick becomes a no-op, while enabled alone decides
    // whether the button reacts.
    GenericButton(
        modifier = modifier,
        onClick = { onClick?.invoke() },
        enabled = enabled,
        text = text,
        textStyle = textStyle,
        iconRes = iconRes,
        iconDescription = iconDescription,
        colors = colors,
        placement = placement
    )
}

/**
 * The caller controls only the text, description, enabled state, handler and text style. The
 * colours, icon R.drawable.ic_nsw_logo, a 36 dp content modifier and IconPlacement.LEFT_ALIGN are
 * fixed.
 */
@Composable
fun RenreToButton(
    modifier: Modifier,
    enabled: Boolean = true,
    contentDescription: String?,
    onClick: (() -> Unit)?,
    text: String,
    textStyle: TextStyle = AppTextStyles.buttonLabel.copy(color = Color.White),
) {
    // The disabled background keeps the AppColors.renreTo hue at 35% alpha, the same rule
    // PrimaryButton uses.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = AppColors.renreTo,
        disabledBackgroundColor = AppColors.renreTo.copy(alpha = 0.35f)
    )
    GenericButton(
        modifier = modifier,
        onClick = { onClick?.invoke() },
        enabled = enabled,
        text = text,
        contentDescription = contentDescription,
        textStyle = textStyle,
        iconRes = R.drawable.ic_nsw_logo,
        iconDescription = null,
        contentModifier = Modifier.size(36.dp),
        colors = colors,
        placement = IconPlacement.LEFT_ALIGN
    )
}
