/*
 * Spreads a LinearLayout's children evenly by inserting fixed-width Space views between them once,
 * just before the first draw, when real widths are known.
 */
package app.feedback2

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Space

internal class ParentSpacer(private val parent: LinearLayout, private val maxSpacing: Int) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Unregistering first makes the spacing run once, not on every later pre-draw.
        parent.viewTreeObserver.removeOnPreDrawListener(this)
        // Treats every child as being as wide as the first.
        val widthOfChildren: Int = parent.getChildAt(0).width * parent.childCount
        // Example: width 500, three 100-wide children gives (500-300)/4 = 50, then capped at
        // maxSpacing.
        val spacing: Int = ((parent.width - widthOfChildren) / (parent.childCount + 1)).coerceAtMost(maxSpacing)
        (0 until (parent.childCount * 2 - 1)).filter { it % 2 == 1 }.forEach { index ->
            parent.addView(
                Space(parent.context).apply { layoutParams = LinearLayout.LayoutParams(spacing, 1) },
                index,
            )
        }
        return true
    }
}
