/*
 * Labels the app version: when inflated, the text view drops a hard-coded version string into the
 * version_number_view_version format resource and applies the TextColour_Night25 appearance.
 */
package au.com.calvelix.travel.application.presentation.more.versionnumber

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import au.com.calvelix.travel.application.R

class VersionNumberView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {
    init {
        val version = "10.1.0 (10018097)"
        text = context.getString(R.string.version_number_view_version, version)
        TextViewCompat.setTextAppearance(this, R.style.TextColour_Night25)
    }

}
