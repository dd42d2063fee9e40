/*
 * Stores the views of a tracking list screen, all found by the caller: a CoordinatorLayout root, a
 * ConstraintLayout, a plain view, a RecyclerView, a LinearLayout, a FrameLayout and a
 * TrackingButton. No lookup or null check happens here, and getRoot returns the CoordinatorLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.tracking.TrackingButton;

public final class TrackingListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View view;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TrackingButton trackingButton;

  /**
   * Every parameter except view has its own type, so the compiler rejects most misorderings. view
   * accepts any View, including one meant for another slot.
   */
  public TrackingListBinding(@NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull View view,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout frameLayout, @NonNull TrackingButton trackingButton) {
    this.coordinatorLayout = coordinatorLayout;
    this.constraintLayout = constraintLayout;
    this.view = view;
    this.recyclerView = recyclerView;
    this.linearLayout = linearLayout;
    this.frameLayout = frameLayout;
    this.trackingButton = trackingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return coordinatorLayout;
  }
}
