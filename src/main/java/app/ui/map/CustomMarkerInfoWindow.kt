/*
 * Draws a compact info card for a map marker: an optional small label, a semibold title and
 * optional details, stacked in one column on the theme surface colour.
 */
package app.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * A null label or null details are simply left out, so the card can shrink to the title alone; the
 * title is always shown.
 */
@Composable
fun CustomMarkerInfoWindow(
    label: String?,
    title: String,
    details: String?,
) {
    // Background comes before padding in the chain, so the surface colour also fills the 8 dp
    // inset around the text.
    Column(
        modifier = Modifier
            .background(AppColors.surface)
            .padding(8.dp)
    ) {
        if (label != null) {
            Text(
                text = label,
                style = MaterialTheme.typography.caption.copy(
                    color = AppColors.textPrimary,
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                )
            )
        }
        Text(
            text = title,
            style = MaterialTheme.typography.body2.copy(
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 16.sp,
            )
        )
        // Details stop at two lines with an ellipsis, so long text cannot grow the card without
        // bound; the label and title have no line limit.
        if (details != null) {
            Text(
                text = details,
                style = MaterialTheme.typography.caption.copy(
                    color = AppColors.textPrimary,
                    fontSize = 12.sp,
                    lineHeight = 14.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
