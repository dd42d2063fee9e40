package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * A custom Chip widget.
 * Shows the text in a small caption style on a rounded background of the given color.
 */
@Composable
fun chip(modifier: Modifier, text: String, color: Color) {
    // Clip comes before background so the fill takes the rounded shape, and padding comes after it
    // so the padded area is filled too.
    Text(
            modifier =
                    modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(color = color)
                            .padding(4.dp),
            text = text,
            style =
                    MaterialTheme.typography.caption.copy(color = AppColors.chipTextColor, fontSize = 10.sp)
    )
}
