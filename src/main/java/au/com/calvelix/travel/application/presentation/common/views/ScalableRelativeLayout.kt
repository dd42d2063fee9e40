/*
 * Scales the whole layout uniformly on both axes, using a signed factor that applyScaleFactor maps
 * into a range of about 0.865 to 1.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class ScalableRelativeLayout : RelativeLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs, 0)

    /**
     * A positive factor gives 0.135×factor + 0.865, so 1 gives about 1.0 and 0.5 gives 0.9325. A
     * negative factor gives 0.135×factor + 1, so -1 gives 0.865. Zero keeps the current scale.
     */
    fun applyScaleFactor(factor: Float) {
        val maxGrowthDelta = 0.13499999f
        val maxShrinkDelta = 0.13499999f

        scale = when {
            factor > 0 -> maxGrowthDelta * factor + 0.865f
            factor < 0 -> maxShrinkDelta * factor + 1f
            else -> scale
        }
    }

    var scale: Float
        get() {
            // When the axes differ, 1 is reported instead of either value.
            return if (scaleX == scaleY)
                scaleX
            else
                1f
        }
        set(scale) {
            scaleX = scale
            scaleY = scale
        }
}
