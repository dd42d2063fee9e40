/*
 * Forwards ViewPager page-change callbacks to NewTripPresenter and adds whether the selected page
 * came from a user drag. The two Ref holders are mutable state owned by the caller, so their
 * values carry over between callbacks.
 */
package app.functional

import androidx.viewpager.widget.ViewPager
import kotlin.jvm.internal.Ref

internal class PagerPageChangeAdapter(
    private val listener: NewTripPresenter,
    private val wasUserDragged: Ref.BooleanRef,
    private val lastScrollState: Ref.IntRef
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        val lastState = lastScrollState.element

        // If the state changes from dragging to settling, a user has manually
        // dragged the pager.
        when {
            // Settling after a drag marks the swipe as user-driven, and settling into idle clears
            // it. A smooth scroll started from code goes from idle to settling, so its page is
            // reported as not dragged.
            lastState == ViewPager.SCROLL_STATE_DRAGGING &&
                state == ViewPager.SCROLL_STATE_SETTLING -> {
                wasUserDragged.element = true
            }
            lastState == ViewPager.SCROLL_STATE_SETTLING &&
                state == ViewPager.SCROLL_STATE_IDLE -> {
                wasUserDragged.element = false
            }
        }

        // The state is stored before the listener is notified, so the next change compares against
        // it.
        lastScrollState.element = state
        listener.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener.onPageScrolled(position, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        val dragged = wasUserDragged.element
        listener.onPageSelected(position, dragged)
    }
}
