/*
 * Snaps a RecyclerView so an item's start edge lines up with the padded start of the list, rather
 * than centring items as LinearSnapHelper does. findSnapView picks the child nearest that start
 * and records its adapter position in snapPosition, which later calls use to break ties among
 * children already flush. findTargetSnapPosition handles flings by walking adapter positions in
 * the fling direction to the first laid-out item past the start. All methods share one
 * OrientationHelper, created on first use from the scroll direction of the layout manager.
 */
package app.ui.widget

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class PositionSnapHelper : LinearSnapHelper() {

    /**
     * Created once and reused, even if a later call passes a different layout manager.
     */
    private var orientationHelper: OrientationHelper? = null

    /**
     * Last adapter position that findSnapView snapped to.
     */
    private var snapPosition = 0

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager,
                                              targetView: View): IntArray {
        val distance = IntArray(2)

        val orientationHelper = getOrientationHelper(layoutManager)
        val childLeft = orientationHelper.getDecoratedStart(targetView)
        val containerLeft = orientationHelper.startAfterPadding
        // A positive offset means the child starts after the padded start. For example, a start of
        // 120 with padding 16 scrolls by 104 to bring it flush.
        val offset = childLeft - containerLeft

        // The offset goes on whichever axis scrolls, or on both if both do.
        if (layoutManager.canScrollHorizontally()) {
            distance[0] = offset
        }

        if (layoutManager.canScrollVertically()) {
            distance[1] = offset
        }

        return distance
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val orientationHelper = getOrientationHelper(layoutManager)
        val lastItemPosition = layoutManager.itemCount - 1

        if (layoutManager.childCount == 0) {
            return null
        }

        var closestDistanceToStart = Int.MAX_VALUE
        var closest: View? = null
        var position = RecyclerView.NO_POSITION

        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) as View
            val childPosition = layoutManager.getPosition(child)

            // The absolute value lets items partly scrolled past the start compete with those
            // still before it.
            val distanceToStart = abs(orientationHelper.getDecoratedStart(child) -
                    orientationHelper.startAfterPadding)

            // A child already at the start wins if it is an edge item or the last snapped one
            if (distanceToStart == 0 &&
                    (snapPosition != 0 && childPosition == 0 ||
                            snapPosition != lastItemPosition && childPosition == lastItemPosition ||
                            snapPosition == childPosition)) {
                closest = child
                position = childPosition
                break
            }

            // Strictly less keeps the earlier child when two distances tie.
            if (distanceToStart < closestDistanceToStart) {
                closestDistanceToStart = distanceToStart
                closest = child
                position = childPosition
            }
        }

        if (position != RecyclerView.NO_POSITION) {
            snapPosition = position
        }

        return closest
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager,
                                        velocityX: Int, velocityY: Int): Int {
        val orientationHelper = getOrientationHelper(layoutManager)

        val velocity = if (layoutManager.canScrollHorizontally()) velocityX else velocityY
        // Positive velocity walks positions forward from 0, and zero or negative velocity walks
        // backward from the last item.
        val direction = if (velocity > 0) (0..layoutManager.itemCount - 1 step 1)
                else (layoutManager.itemCount - 1 downTo 0 step 1)

        var position = if (velocity > 0) 0 else layoutManager.itemCount - 1
        for (i in direction) {
            position = i

            // Positions without a laid-out view are skipped. If none stops the walk, the result is
            // the last index tried, and an empty list returns 0 forward or -1 backward.
            val view = layoutManager.findViewByPosition(position) ?: continue
            val distance = orientationHelper.getDecoratedStart(view) -
                        orientationHelper.startAfterPadding

            // Stops at the first view past the start in the fling direction. For example, going
            // forward with starts of -50 and 200 gives position 1.
            if (if (velocity > 0) distance > 0 else distance < 0) {
                break
            }
        }

        return position
    }

    /**
     * Throws IllegalStateException when the layout manager scrolls in neither direction.
     */
    fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (null == orientationHelper) {
            orientationHelper = when  {
                layoutManager.canScrollHorizontally() -> {
                    OrientationHelper.createHorizontalHelper(layoutManager)
                }
                layoutManager.canScrollVertically() -> {
                    OrientationHelper.createVerticalHelper(layoutManager)
                }
                else -> {
                    throw IllegalStateException("unknown orientation")
                }
            }
        }

        return orientationHelper!!
    }
}
