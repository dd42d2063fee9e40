/*
 * A SwipeRefreshLayout whose progress spinner takes the theme's colorPrimary, set once at
 * construction from the context's theme. It has only the constructor taking context and
 * attributes.
 */
package au.com.calvelix.travel.application.presentation.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.functional.getThemeColor

class ThemedSwipeRefreshLayout(context: Context, attributeSet: AttributeSet?) :
    SwipeRefreshLayout(context, attributeSet) {
    init {
        setColorSchemeColors(context.getThemeColor(R.attr.colorPrimary))
    }
}
