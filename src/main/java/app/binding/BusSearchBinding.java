/*
 * Keeps typed references to a search screen's views under a ConstraintLayout root: a custom
 * BusSearchBarView, a results RecyclerView, a title, a toolbar LinearLayout and a FrameLayout
 * container. Callers build it from views they have already found and then use the public fields
 * directly, while getRoot hands back the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.bussearch.searchbar.BusSearchBarView;

public final class BusSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final BusSearchBarView searchBar;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout toolbarLayout;

    /**
     * Argument order differs from field order, so positional calls must follow this signature, not
     * the field list; nothing is looked up or checked here.
     */
    public BusSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull LinearLayout toolbarLayout, @NonNull BusSearchBarView searchBar,
            @NonNull FrameLayout containerLayout, @NonNull RecyclerView resultsList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
        this.searchBar = searchBar;
        this.containerLayout = containerLayout;
        this.resultsList = resultsList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
