/*
 * Custom tile view that inflates its row layout into itself and, at construction, fills the title
 * and content text and sets the divider's visibility from the view's XML attributes.
 */
package au.com.calvelix.travel.application.presentation.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import f5.RightChevronTileBinding
import au.com.calvelix.travel.R
import app.functional.setVisibleOrGone

class RightChevronTileLayout : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val rootView = RightChevronTileBinding.inflate(LayoutInflater.from(context), this)

        // Attribute indices: 0 content, 1 divider visibility, 2 title.
        context.obtainStyledAttributes(attrs, R.styleable.RightChevronTileLayout, 0, 0).apply {
            rootView.title.text = getText(2)
            rootView.content.text = getText(0)
            // The divider stays visible unless the attribute is set to false, because true is
            // passed as the default.
            rootView.rightChevronTileDivider.setVisibleOrGone(getBoolean(1, true))
        }.recycle() // The TypedArray must be recycled once it has been read.
    }
}
