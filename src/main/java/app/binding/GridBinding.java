/*
 * Holds a LinearLayout root, a GridLayout and eight cells, each cell itself a SingleButtonBinding
 * whose views are reached through that nested binding. The constructor is the only way to create
 * it. It takes the cells in order, with the GridLayout third, between the second and third cells.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

public final class GridBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Each cell field is a nested binding, not a view, so its button lives in the
     * SingleButtonBinding's own fields.
     */
    @NonNull
    public final SingleButtonBinding firstCell;

    @NonNull
    public final SingleButtonBinding secondCell;

    @NonNull
    public final GridLayout gridLayout;

    @NonNull
    public final SingleButtonBinding thirdCell;

    @NonNull
    public final SingleButtonBinding fourthCell;

    @NonNull
    public final SingleButtonBinding fifthCell;

    @NonNull
    public final SingleButtonBinding sixthCell;

    @NonNull
    public final SingleButtonBinding seventhCell;

    @NonNull
    public final SingleButtonBinding eighthCell;

    /**
     * Cell arguments are named One, Two and Four to Nine; they fill first to eighth in order.
     */
    public GridBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final SingleButtonBinding gridCellOne,
            @NonNull final SingleButtonBinding gridCellTwo,
            @NonNull final GridLayout gridLayout,
            @NonNull final SingleButtonBinding gridCellFour,
            @NonNull final SingleButtonBinding gridCellFive,
            @NonNull final SingleButtonBinding gridCellSix,
            @NonNull final SingleButtonBinding gridCellSeven,
            @NonNull final SingleButtonBinding gridCellEight,
            @NonNull final SingleButtonBinding gridCellNine
    ) {
        this.rootView = rootView;
        this.firstCell = gridCellOne;
        this.secondCell = gridCellTwo;
        // gridLayout is the third argument, so a caller passing the nine values in grid order must
        // slot the GridLayout between the second and third cells.
        this.gridLayout = gridLayout;
        this.thirdCell = gridCellFour;
        this.fourthCell = gridCellFive;
        this.fifthCell = gridCellSix;
        this.sixthCell = gridCellSeven;
        this.seventhCell = gridCellEight;
        this.eighthCell = gridCellNine;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
