/*
 * Fills a canvas with a circle in the bullet-dot colour, for GenericBanner's bullet markers.
 */
package app.ui.compose

import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.theme.AppColors

object CircleDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(color = AppColors.bulletDot)
    }
}
