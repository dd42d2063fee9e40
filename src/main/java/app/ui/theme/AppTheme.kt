package app.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

private val AppMaterialColors = lightColors(
    primary = AppColors.primary,
    primaryVariant = AppColors.primary,
    secondary = AppColors.secondary,
    secondaryVariant = AppColors.secondary,
    background = AppColors.background,
    surface = AppColors.surface,
    error = AppColors.error,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = AppColors.textPrimary,
    onSurface = AppColors.textPrimary,
    onError = Color.White,
)

// Typography takes the sizes and weights only; the colour comes from the content colour.
private val AppMaterialTypography = Typography(
    h4 = AppTextStyles.heading.copy(color = Color.Unspecified),
    h5 = AppTextStyles.sectionHeading.copy(color = Color.Unspecified),
    h6 = AppTextStyles.subheading.copy(color = Color.Unspecified),
    body1 = AppTextStyles.body.copy(color = Color.Unspecified),
    body2 = AppTextStyles.descriptionText.copy(color = Color.Unspecified),
    button = AppTextStyles.button,
)

/**
 * The app's Compose theme: Material colours and type built from [AppColors] and [AppTextStyles],
 * and the spacing in [LocalAppSpacing].
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAppSpacing provides AppSpacing()) {
        MaterialTheme(
            colors = AppMaterialColors,
            typography = AppMaterialTypography,
            content = content
        )
    }
}
