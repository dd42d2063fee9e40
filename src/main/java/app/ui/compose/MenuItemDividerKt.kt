/*
 * Composable horizontal divider that spans the full available width. Its thickness defaults to 1
 * dp and its colour to the theme's divider colour.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.ui.theme.AppColors

/**
 * The caller's modifier comes first in the chain, ahead of the size and background set here. The
 * test tag lets UI tests locate each divider.
 */
@Composable
fun MenuItemDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = AppColors.divider
) =
    Box(
        modifier
            .height(thickness)
            .fillMaxWidth()
            .background(color)
            .testTag("menu_item_divider")
    )
