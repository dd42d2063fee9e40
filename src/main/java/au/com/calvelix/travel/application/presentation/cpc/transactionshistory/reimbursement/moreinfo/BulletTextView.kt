/*
 * Inflates a layout holding one text field into this LinearLayout and fills that field either from
 * the first styled attribute at construction or later through setText.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import au.com.calvelix.travel.R
import common.core.app.base.Styleables

/**
 * Custom view that displays a body of text with a bullet point.
 */
class BulletTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_bullet_text_view, this, true)

        context.obtainStyledAttributes(attrs, Styleables.BulletTextView, 0, 0).apply {

            val textValue = findViewById<TextView>(R.id.bullet_text_value)
            // Index 0 is the first entry of the Styleables.BulletTextView array; getText returns
            // null when the attribute is not set, which leaves the field empty.
            textValue?.text = getText(0)

            // The TypedArray must be recycled once read and not used afterwards.
            recycle()
        }
    }

    fun setText(value: String) {
        findViewById<TextView>(R.id.bullet_text_value)?.text = value
    }
}
