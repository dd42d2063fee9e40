/*
 * Fixed TextStyles held as plain values, so code outside a composition can read them. Each sets
 * size, line height and weight, and most also take a colour from AppColors. AppTheme copies
 * several of them into Material typography with the colour cleared.
 */
package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Text styles of the design system. Callers copy a style to change its colour or weight.
 */
object AppTextStyles {
    /**
     * The three heading sizes share the titleText colour and differ in size and weight: 22, 20 and
     * 18 sp.
     */
    val title = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold, color = AppColors.titleText)
    val heading = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold, color = AppColors.titleText)
    val sectionHeading = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold, color = AppColors.titleText)
    val subheading = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
    val body = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal, color = AppColors.textPrimary)
    /**
     * bodyText is the same instance as body, not a copy, so the two always match.
     */
    val bodyText = body
    val descriptionText = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal, color = AppColors.textSecondary)
    val label = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal, color = AppColors.labelColor)
    /**
     * inputTextStyle has the same values as body but is a separate instance, so the two can be
     * changed independently.
     */
    val inputTextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal, color = AppColors.textPrimary)
    val errorText = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal, color = AppColors.textError)
    /**
     * link uses the body metrics in the link colour and adds an underline.
     */
    val link = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal, color = AppColors.linkText, textDecoration = TextDecoration.Underline)
    val linkText = link
    /**
     * button has no colour and takes the surrounding content colour. AppTheme uses it unchanged as
     * Material's button style.
     */
    val button = TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold)
    /**
     * buttonLabel differs from button only in weight, Medium instead of SemiBold, and also has no
     * colour.
     */
    val buttonLabel = TextStyle(fontSize = 16.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
}

/** Body text, e.g. the message of an alert dialog. */
val bodyTextStyle = AppTextStyles.body

/** Input text of the sign-in fields. */
val SigninTextStyle = AppTextStyles.inputTextStyle
