/*
 * Renders an on-demand status as a chip with its label, using the theme's default status colour
 * when the status has none.
 */
package app.ui.events

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.chip
import app.ui.theme.AppColors

@Composable
fun OnDemandStatusChip(
    modifier: Modifier = Modifier,
    status: OnDemandStatus
) {
    chip(modifier = modifier, text = status.label, color = status.color ?: AppColors.defaultStatusColor)
}
