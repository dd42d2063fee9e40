/*
 * Gathers a ConstraintLayout root with a RoundedButton, a NewTripGalreTorView and two planner
 * button views, OnDemandTripPlannerButton and NewTripTripPlannerButton. Each parameter has a
 * distinct type, so the compiler rejects arguments passed in the wrong order; the class itself
 * only stores them and returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.RoundedButton;
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripGalreTorView;
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripTripPlannerButton;
import au.com.calvelix.travel.application.presentation.newtrip.ondemandplanner.OnDemandTripPlannerButton;

public final class TripPlannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RoundedButton button;

    @NonNull
    public final NewTripGalreTorView galreTor;

    @NonNull
    public final OnDemandTripPlannerButton onDemandPlannerButton;

    @NonNull
    public final NewTripTripPlannerButton tripPlannerButton;

    /**
     * Arguments are stored unchanged, with no lookup or check, so the caller must hold every view
     * before building the binding.
     */
    public TripPlannerBinding(@NonNull final ConstraintLayout root,
            @NonNull final RoundedButton button,
            @NonNull final NewTripGalreTorView galreTor,
            @NonNull final OnDemandTripPlannerButton onDemandPlannerButton,
            @NonNull final NewTripTripPlannerButton tripPlannerButton) {
        this.root = root;
        this.button = button;
        this.galreTor = galreTor;
        this.onDemandPlannerButton = onDemandPlannerButton;
        this.tripPlannerButton = tripPlannerButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
