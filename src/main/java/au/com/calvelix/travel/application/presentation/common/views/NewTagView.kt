/*
 * Draws a fixed "new" badge by setting text appearance, colour, padding, bold typeface, background
 * and label in the constructor. These values override any matching attributes given in XML.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

class NewTagView : TextView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {

        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.saved_fav_locations_swipe_inset)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.trip_details_bottom_padding)

        // The appearance is applied first, so the setTextColor and typeface calls after it
        // override its colour and typeface.
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_NewTag)
        setTextColor(ContextCompat.getColor(context, R.color.external_link_text))
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        typeface = Typeface.DEFAULT_BOLD
        background = ContextCompat.getDrawable(context, R.drawable.new_tag_background)
        // Turning off font padding removes the extra space above and below the text, so the
        // vertical padding alone sets the badge height.
        includeFontPadding = false
        text = resources.getString(R.string.new_tag_text)
    }
}
