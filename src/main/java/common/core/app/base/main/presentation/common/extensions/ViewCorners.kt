package common.core.app.base.main.presentation.common.extensions

import android.view.View
import androidx.annotation.DrawableRes

/**
 * Gives the view the rounded background [backgroundRes] and clips its content to that outline,
 * so children do not draw over the rounded corners.
 */
fun View.setViewCorners(@DrawableRes backgroundRes: Int) {
    setBackgroundResource(backgroundRes)
    clipToOutline = true
}
