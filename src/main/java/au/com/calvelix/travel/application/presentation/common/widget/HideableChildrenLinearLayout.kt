/*
 * Lets callers hide the children of a LinearLayout one at a time, starting from the end. The
 * layout measures itself again right after each hide, so its own size takes the change into
 * account.
 */
package au.com.calvelix.travel.application.presentation.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import app.functional.getChildViews
import app.functional.hide

@StabilityInferred(parameters = 1)
class HideableChildrenLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // Hides the last visible child and re-measures this layout; throws NoSuchElementException when nothing matches.
    fun hideChildren() {
        getChildViews().last {
            // The test is for VISIBLE only, so both INVISIBLE and GONE children are skipped.
            it.visibility == DEFAULT_STATE
        }.also {
            it.hide()
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        }
    }

    companion object {
        private const val DEFAULT_STATE = View.VISIBLE
    }
}
