/*
 * Keeps typed references to the views of a ConstraintLayout-rooted layout that holds an action
 * button, a title, a subtitle and a RecyclerView, so callers reach them without repeated lookups.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActionListBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Only stores the views it receives, with no lookup or null check, so the caller must pass
     * views already found in the inflated layout.
     */
    public ActionListBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull RecyclerView itemList) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
