package widgets

import android.view.ViewTreeObserver
import au.com.calvelix.travel.application.presentation.common.views.AnimateLabelIconView

/**
 * Measures an [AnimateLabelIconView] once it is laid out: the full width becomes the expanded
 * state of its width animations, the width without the label the collapsed state.
 */
class LabelIconLayoutListener(
    private val view: AnimateLabelIconView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Nothing to measure until the view has a size.
        if (view.width == 0) {
            return
        }
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.animationState = view.width
        view.displayState = view.width - view.binding.label.width
    }
}
