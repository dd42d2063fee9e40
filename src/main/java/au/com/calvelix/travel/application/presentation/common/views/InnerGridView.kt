package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A GridView placed inside a scrolling form: it measures all of its rows instead of scrolling on its own.
 */
class InnerGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandedHeight = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandedHeight)
    }
}
