package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.recyclers.DraggableRecyclerView;

/**
 * Three message layouts and a bank list share one ConstraintLayout root. Showing or hiding a
 * message is done directly on these views.
 */
public final class ConstraintRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout forgetCardMessageLayout;

  @NonNull
  public final LinearLayout lostDamagedCardMessageLayout;

  @NonNull
  public final LinearLayout stolenCardMessageLayout;

  @NonNull
  public final DraggableRecyclerView supportedBanksRecyclerView;

  @NonNull
  public final TextView supportedBanksText;

  /**
   * The three LinearLayout arguments share a type, so their order alone decides which message each
   * field holds.
   */
  public ConstraintRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout forgetCardMessageLayout,
      @NonNull LinearLayout lostDamagedCardMessageLayout,
      @NonNull LinearLayout stolenCardMessageLayout,
      @NonNull DraggableRecyclerView supportedBanksRecyclerView,
      @NonNull TextView supportedBanksText) {
    this.rootView = rootView;
    this.forgetCardMessageLayout = forgetCardMessageLayout;
    this.lostDamagedCardMessageLayout = lostDamagedCardMessageLayout;
    this.stolenCardMessageLayout = stolenCardMessageLayout;
    this.supportedBanksRecyclerView = supportedBanksRecyclerView;
    this.supportedBanksText = supportedBanksText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
