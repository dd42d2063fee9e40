/*
 * Detects keyboard open and close on each global layout pass by comparing root and parent view
 * heights. isShownFunction is called only when the state kept in alreadyOpen flips.
 */
package app.navigation

import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

class KeyboardVisibilityListener(
    private val parentView: View,
    private val threshold: Int,
    private val alreadyOpen: Ref.BooleanRef,
    private val isShownFunction: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        // The keyboard counts as shown when the root view exceeds the parent by at least the threshold
        parentView.rootView.height.minus(parentView.height).let {
            // For example, root 2000 and parent 1400 give 600; with threshold 200 the first pass
            // reports true, and later passes stay silent until the gap drops below 200.
            if (it >= threshold) {
                if (alreadyOpen.element != true) {
                    alreadyOpen.element = true
                    isShownFunction.invoke(true)
                }
            } else {
                if (alreadyOpen.element == true) {
                    alreadyOpen.element = false
                    isShownFunction.invoke(false)
                }
            }
        }
    }
}
