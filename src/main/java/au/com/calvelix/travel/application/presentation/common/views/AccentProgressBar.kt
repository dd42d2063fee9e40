package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.R

/**
 * A [ProgressBar] that displays the progress bar spinner using the accent color
 * as opposed to the default color used by [ProgressBar].
 */
class AccentProgressBar(context: Context, attributes: AttributeSet?) : ProgressBar(context, attributes) {
    init {
        indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(context, R.color.accentColour),
            PorterDuff.Mode.SRC_IN
        )
    }
}
