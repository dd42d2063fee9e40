/*
 * A ViewPager that refuses touch events while it is on item 0 and has no child views, and
 * otherwise passes them to ViewPager's own handling.
 */
package au.com.calvelix.travel.application.presentation.common.ixvalix

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

// Ignores touches while the pager has no pages
class TouchEmptySafeViewPager(context: Context, attr: AttributeSet?) :
    ViewPager(context, attr) {
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean = when {
        // Returning false here and in onTouchEvent means the pager neither intercepts nor consumes
        // the gesture. The check counts child views, not adapter pages.
        currentItem == 0 && childCount == 0 -> false
        else -> super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = when {
        currentItem == 0 && childCount == 0 -> false
        else -> super.onTouchEvent(event)
    }
}
