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

        val horizontalPadding = resources.getDimensionPixelSize(2131166092)
        val verticalPadding = resources.getDimensionPixelSize(2131166094)

        // The appearance is applied first, so the colour and typeface set below override it.
        TextViewCompat.setTextAppearance(this, 2132017615)
        setTextColor(ContextCompat.getColor(context, 2131099737))
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        typeface = Typeface.DEFAULT_BOLD
        background = ContextCompat.getDrawable(context, 2131231006)
        // Without font padding, the tag's height is the text plus the set padding only.
        includeFontPadding = false
        // Always replaces any text given in XML.
        text = resources.getString(2131953636)
    }
}
