package app.ui.compose

import androidx.compose.ui.text.TextStyle
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles

/**
 * Text styles in the design system's text colours, for list rows and headings.
 */
object TextColorProvider {
    fun textStyle(): TextStyle = AppTextStyles.body.copy(color = AppColors.textPrimary)

    fun subheadingStyle(): TextStyle = AppTextStyles.subheading.copy(color = AppColors.subheadingText)

    fun titleTextStyle(): TextStyle = AppTextStyles.title.copy(color = AppColors.titleText)
}
