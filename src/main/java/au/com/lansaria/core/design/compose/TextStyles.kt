package au.com.lansaria.core.design.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Numbered text styles of the design system (title one is the largest, body and caption three the
 * smallest of their kind). Read inside a composition, as the callers do.
 */
@Composable
fun titleFive(): TextStyle =
    TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold, color = AppColors.titleText)

@Composable
fun bodyThree(): TextStyle =
    TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal, color = AppColors.textPrimary)

@Composable
fun captionTwo(): TextStyle =
    TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal, color = AppColors.textSecondary)

@Composable
fun captionThree(): TextStyle =
    TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
