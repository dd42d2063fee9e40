package testsupport

import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Drags the row at [row] of this laid-out list by its handle (the view [handle] in the row) down by
 * [rows] rows' heights, as a finger does: press, move, move on and lift, with the main looper run between.
 */
fun RecyclerView.dragDown(row: Int, handle: Int, rows: Float) {
    val item = getChildAt(row)
    val grip = item.findViewById<View>(handle)!!
    val at = Rect().also { grip.getDrawingRect(it); offsetDescendantRectToMyCoords(grip, it) }
    fun touch(action: Int, by: Float) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY() + by * item.height, 0))
    touch(MotionEvent.ACTION_DOWN, 0f)
    shadowOf(Looper.getMainLooper()).idle()
    touch(MotionEvent.ACTION_MOVE, rows / 2)
    shadowOf(Looper.getMainLooper()).idle()
    // lifted at once: a row held past the list's edge scrolls the list for as long as it is held
    touch(MotionEvent.ACTION_MOVE, rows)
    touch(MotionEvent.ACTION_UP, rows)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** Taps this laid-out list at the centre of [view], a view in one of its rows, as a finger does: press and lift. */
fun RecyclerView.tap(view: View) {
    val at = Rect().also { view.getDrawingRect(it); offsetDescendantRectToMyCoords(view, it) }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0))
    shadowOf(Looper.getMainLooper()).idle()
}
