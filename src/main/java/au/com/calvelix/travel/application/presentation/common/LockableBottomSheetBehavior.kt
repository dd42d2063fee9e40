/*
 * Wraps BottomSheetBehavior so that each touch and nested-scroll entry point returns false while
 * isLocked is set, before the superclass sees the event. Calls that change the sheet's state in
 * code do not pass through these overrides.
 */
package au.com.calvelix.travel.application.presentation.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet behaviour that the user can't drag or fling while isLocked is true; the app can
 * still change its state.
 */
class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * Checked on every event, so a change takes effect from the next event; once it is set, later
     * events of a gesture already under way no longer reach the superclass.
     */
    var isLocked = false

    constructor() : super()

    /**
     * CoordinatorLayout needs this constructor to create the behavior from a layout_behavior
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        !isLocked && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        !isLocked && super.onTouchEvent(parent, child, event)

    /**
     * Refusing the nested scroll here means CoordinatorLayout sends this behavior no pre-scroll,
     * scroll or fling callbacks for that scroll.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = !isLocked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)

    /**
     * Returning false leaves the fling to the scrolling child instead of letting the sheet consume
     * it.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean = !isLocked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
}
