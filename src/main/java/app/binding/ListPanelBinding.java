package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a panel with a button, two texts and a list.
 */
public final class ListPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    /**
     * headerText and footerText are both TextViews. Swapping them in the constructor call compiles
     * and shows each text in the other's place.
     */
    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView itemList;

    public ListPanelBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button actionButton,
        @NonNull TextView headerText,
        @NonNull TextView footerText,
        @NonNull RecyclerView itemList
    ) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.footerText = footerText;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout passed in as rootView.
        return rootLayout;
    }
}
