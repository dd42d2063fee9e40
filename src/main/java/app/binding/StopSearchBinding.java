/*
 * Gives a caller fixed, typed references to a ConstraintLayout root and four child views handed to
 * its constructor: three custom view types and a ProgressBar. Nothing here inflates or looks up
 * views, so all of them come fully built from the caller.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.stopsearch.landing.StopSearchLandingView;
import au.com.calvelix.travel.application.presentation.stopsearch.result.StopSearchResultView;
import au.com.calvelix.travel.application.presentation.stopsearch.toolbar.StopSearchToolbarView;

public final class StopSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final StopSearchLandingView landingView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final StopSearchResultView resultView;

    @NonNull
    public final StopSearchToolbarView toolbarView;

    public StopSearchBinding(@NonNull ConstraintLayout rootView, @NonNull StopSearchLandingView landingView,
            @NonNull ProgressBar progressBar, @NonNull StopSearchResultView resultView,
            @NonNull StopSearchToolbarView toolbarView) {
        this.rootLayout = rootView;
        this.landingView = landingView;
        this.progressBar = progressBar;
        this.resultView = resultView;
        this.toolbarView = toolbarView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // getRoot returns the ConstraintLayout passed as rootView, the view that stands for the
        // whole layout among the five references.
        return rootLayout;
    }
}
