package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a GridLayout of eight cell bindings under a LinearLayout root.
 */
public final class GridBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final GridCellBinding firstGridCell;

    @NonNull
    public final GridCellBinding thirdGridCell;

    @NonNull
    public final GridLayout gridLayout;

    @NonNull
    public final GridCellBinding secondGridCell;

    @NonNull
    public final GridCellBinding fourthGridCell;

    @NonNull
    public final GridCellBinding fifthGridCell;

    @NonNull
    public final GridCellBinding sixthGridCell;

    @NonNull
    public final GridCellBinding seventhGridCell;

    @NonNull
    public final GridCellBinding eighthGridCell;

    /**
     * Cell arguments are named One, Two and Four to Nine. gridCellOne fills firstGridCell,
     * gridCellTwo fills thirdGridCell, gridCellFour fills secondGridCell, and Five to Nine fill
     * fourth to eighth.
     */
    public GridBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final GridCellBinding gridCellOne,
            @NonNull final GridCellBinding gridCellTwo,
            @NonNull final GridLayout gridLayout,
            @NonNull final GridCellBinding gridCellFour,
            @NonNull final GridCellBinding gridCellFive,
            @NonNull final GridCellBinding gridCellSix,
            @NonNull final GridCellBinding gridCellSeven,
            @NonNull final GridCellBinding gridCellEight,
            @NonNull final GridCellBinding gridCellNine
    ) {
        this.rootView = rootView;
        this.firstGridCell = gridCellOne;
        this.thirdGridCell = gridCellTwo;
        this.gridLayout = gridLayout;
        this.secondGridCell = gridCellFour;
        this.fourthGridCell = gridCellFive;
        this.fifthGridCell = gridCellSix;
        this.sixthGridCell = gridCellSeven;
        this.seventhGridCell = gridCellEight;
        this.eighthGridCell = gridCellNine;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
