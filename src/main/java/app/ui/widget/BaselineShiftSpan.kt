/*
 * Shrinks spanned text to 70% and, with TOP, raises it toward the surrounding ascent line, like a
 * superscript.
 */
package app.ui.widget

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class BaselineShiftSpan(private val alignment: EditAction) : MetricAffectingSpan() {
    private val textScale = .70f

    override fun updateDrawState(tp: TextPaint) {
        // Top alignment raises the scaled text towards the ascent line
        val baselineShift = tp.baselineShift + when (alignment) {
            // Ascent is negative, so the shift moves up. For example, ascent -40 gives -12,
            // measured before the size shrinks.
            EditAction.TOP -> (tp.ascent() * (1 - textScale)).toInt()
            EditAction.BOTTOM -> 0
        }

        tp.baselineShift = baselineShift
        tp.textSize *= textScale
    }

    /**
     * Measuring applies the same changes, so layout reserves space for the scaled text.
     */
    override fun updateMeasureState(tp: TextPaint) {
        updateDrawState(tp)
    }
}
