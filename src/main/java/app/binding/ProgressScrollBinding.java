/*
 * Binds a scrolling setup screen whose NestedScrollView root holds a ConstraintLayout, a progress
 * bar, two plain views and several buttons. bind looks up each child with findViewById and passes
 * the results straight to the constructor, which stores them; getRoot returns the scroll view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ProgressScrollBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  /**
   * firstView and secondView are plain Views, so the more-info and divider views may be of any
   * class.
   */
  public ProgressScrollBinding(@NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout constraintLayout, @NonNull Button button,
      @NonNull Button firstButton, @NonNull ProgressBar progressBar, @NonNull View firstView,
      @NonNull View secondView, @NonNull Button secondButton, @NonNull Button thirdButton) {
    this.nestedScrollView = nestedScrollView;
    this.constraintLayout = constraintLayout;
    this.firstButton = firstButton;
    this.progressBar = progressBar;
    this.firstView = firstView;
    this.secondView = secondView;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  /** Binds the progress_scroll layout inflated as [rootView]. */
  @NonNull
  public static ProgressScrollBinding bind(@NonNull View rootView) {
    // The setup button is looked up once, and that same view is passed to both of the first two
    // Button parameters.
    Button snswButton = rootView.findViewById(au.com.calvelix.travel.R.id.snsw_cpc_register_setup_snsw_btn);
    // No result is checked, so a missing id passes null to the constructor instead of throwing
    // here. findViewById infers each type from its parameter, so a view of the wrong class throws
    // ClassCastException, and so does a rootView that is not a NestedScrollView.
    return new ProgressScrollBinding((NestedScrollView) rootView,
        rootView.findViewById(au.com.calvelix.travel.R.id.snsw_cpc_register_container),
        snswButton,
        snswButton,
        rootView.findViewById(au.com.calvelix.travel.R.id.snsw_cpc_register_setup_progress_bar),
        rootView.findViewById(au.com.calvelix.travel.R.id.snsw_cpc_register_setup_more_info),
        rootView.findViewById(au.com.calvelix.travel.R.id.snsw_cpc_register_setup_divider),
        rootView.findViewById(au.com.calvelix.travel.R.id.snsw_cpc_register_setup_next_btn),
        rootView.findViewById(au.com.calvelix.travel.R.id.snsw_cpc_register_setup_sign_in_btn));
  }

  @Override
  @NonNull
  public View getRoot() {
    return nestedScrollView;
  }
}
