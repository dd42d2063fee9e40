/*
 * ItemTouchHelper callback that draws a rounded, vertically inset background behind a row on the
 * side it is moved towards. It is built with zero drag and swipe direction flags, and onMove
 * returns false, so it never reorders rows.
 */
package app.newtrip.favourites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public final int inset;

    public final float radius;

    public final Paint paint;

    public SwipeToDeleteCallback(int inset, float radius, Paint paint) {
        super(0, 0);
        this.inset = inset;
        this.radius = radius;
        this.paint = paint;
    }

    @Override
    public final float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // A threshold of 1.0 means the row must move its full width before the movement counts as
        // a swipe.
        return 1.0f;
    }

    @Override
    public final void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View view = viewHolder.itemView;
        int inset = this.inset;
        // Draws a rounded background on the side the item is being swiped towards.
        if (dX > 0.0f) {
            // Rightward move: the rect runs from the row's left edge to dX plus two insets, e.g.
            // dX 100 and inset 8 give a right edge of 116, and it is shrunk by the inset at top
            // and bottom.
            canvas.drawRoundRect(view.getLeft(), view.getTop() + inset, dX + (inset * 2), view.getBottom() - inset, this.radius, this.radius, this.paint);
        } else if (dX < 0.0f) {
            // Leftward move mirrors this: with the right edge at 500, dX -100 and inset 8 the rect
            // starts at 500 - 100 - 16 = 384.
            canvas.drawRoundRect((view.getRight() + dX) - (inset * 2), view.getTop() + inset, view.getRight(), view.getBottom() - inset, this.radius, this.radius, this.paint);
        }
        // The base call then moves the row itself by dX and dY, after the background has been
        // drawn.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        ((SavedFavLocationsList.SavedItemViewHolder) viewHolder).getClass();
    }
}
