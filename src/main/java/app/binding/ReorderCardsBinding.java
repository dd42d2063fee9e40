/*
 * Holds a ConstraintLayout root, a save Button, a custom RecyclerView subclass in cardsList and
 * two constraint Groups, all passed to the constructor and kept in final fields; getRoot returns
 * the root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview.ReorderOpalCardsRecyclerView;

public final class ReorderCardsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button reorderCardsSaveButton;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so switching
     * reorderLorvaRioNoCardGroup or reorderLorvaRioContainerGroup shows or hides a whole set of
     * views in one call.
     */
    @NonNull
    public final Group reorderLorvaRioNoCardGroup;

    @NonNull
    public final ReorderOpalCardsRecyclerView cardsList;

    @NonNull
    public final Group reorderLorvaRioContainerGroup;

    public ReorderCardsBinding(@NonNull ConstraintLayout rootView, @NonNull Button reorderCardsSaveButton,
            @NonNull Group reorderLorvaRioNoCardGroup, @NonNull ReorderOpalCardsRecyclerView cardsList,
            @NonNull Group reorderLorvaRioContainerGroup) {
        this.rootLayout = rootView;
        this.reorderCardsSaveButton = reorderCardsSaveButton;
        this.reorderLorvaRioNoCardGroup = reorderLorvaRioNoCardGroup;
        this.cardsList = cardsList;
        this.reorderLorvaRioContainerGroup = reorderLorvaRioContainerGroup;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
