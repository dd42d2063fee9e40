/*
 * Round back button that shows a white left-arrow icon on the theme background colour, with a soft
 * shadow. The caller supplies the modifier for placement and the onClick to run on tap.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import mobi.app.hd.R
import app.ui.theme.AppColors

@Composable
fun BackButton(modifier: Modifier, onClick: () -> Unit) {
    // The shadow comes before clip so it draws outside the circle, and the background comes after
    // clip so it fills only the circle; RoundedCornerShape(50) means 50 percent corners.
    IconButton(
        onClick = onClick,
        modifier
            .shadow(10.dp, shape = RoundedCornerShape(50))
            .clip(RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .background(AppColors.backgroundColor)
    ) {
        // Accessibility services read the literal text "ic_left" as the description.
        Icon(
            painter = painterResource(id = R.drawable.ic_left),
            contentDescription = "ic_left",
            tint = White,
            modifier = Modifier.size(30.dp)
        )
    }
}
