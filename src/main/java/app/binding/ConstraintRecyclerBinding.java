/*
 * Groups the views of a screen rooted in a ConstraintLayout: three LinearLayout containers, a
 * DraggableRecyclerView and a title TextView. The constructor only copies the caller's references
 * into public final fields, so the caller must find each view first. getRoot returns the root so
 * the binding works wherever a ViewBinding is expected.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;

public final class ConstraintRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout depbManageSavedTripsMigrationContainer;

  @NonNull
  public final LinearLayout depbRenlaViaContentContainer;

  @NonNull
  public final LinearLayout depbRenlaViaEmptyContainer;

  @NonNull
  public final DraggableRecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * The three LinearLayout parameters share a type, so a call that swaps them still compiles but
   * stores the wrong container in each field.
   */
  public ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout depbManageSavedTripsMigrationContainer,
      @NonNull LinearLayout depbRenlaViaContentContainer,
      @NonNull LinearLayout depbRenlaViaEmptyContainer,
      @NonNull DraggableRecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.depbManageSavedTripsMigrationContainer = depbManageSavedTripsMigrationContainer;
    this.depbRenlaViaContentContainer = depbRenlaViaContentContainer;
    this.depbRenlaViaEmptyContainer = depbRenlaViaEmptyContainer;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
