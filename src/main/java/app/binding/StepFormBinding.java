/*
 * Builds the binding for the location disclosure screen. inflate creates the layout, optionally
 * attaches it, and resolves nine children through require, which throws on the first missing id.
 * The constructor only stores the views, and getRoot returns the ConstraintLayout root. The title
 * and message views end up in firstTextView and secondTextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.common.widget.StepView;

public final class StepFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Button locationProminentDisclosureBtn;

  @NonNull
  public final ImageButton locationProminentDisclosureClose;

  @NonNull
  public final StepView locationProminentDisclosureStep1;

  @NonNull
  public final StepView locationProminentDisclosureStep2;

  @NonNull
  public final LinearLayout locationProminentDisclosureStepsContainer;

  @NonNull
  public final Button locationProminentDisclosureTextBtn;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * locationProminentDisclosureClose is typed ImageButton while locationProminentDisclosureBtn and locationProminentDisclosureTextBtn are Button. The paired
   * step views and text views rely on argument order alone.
   */
  public StepFormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button locationProminentDisclosureBtn,
      @NonNull ImageButton locationProminentDisclosureClose, @NonNull StepView locationProminentDisclosureStep1,
      @NonNull StepView locationProminentDisclosureStep2, @NonNull LinearLayout locationProminentDisclosureStepsContainer,
      @NonNull Button locationProminentDisclosureTextBtn, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView) {
    this.constraintLayout = constraintLayout;
    this.locationProminentDisclosureBtn = locationProminentDisclosureBtn;
    this.locationProminentDisclosureClose = locationProminentDisclosureClose;
    this.locationProminentDisclosureStep1 = locationProminentDisclosureStep1;
    this.locationProminentDisclosureStep2 = locationProminentDisclosureStep2;
    this.locationProminentDisclosureStepsContainer = locationProminentDisclosureStepsContainer;
    this.locationProminentDisclosureTextBtn = locationProminentDisclosureTextBtn;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return constraintLayout;
  }

  /**
   * Inflates the location disclosure form, attaching it to parent when attachToParent is set; a
   * missing child view fails with its resource name.
   */
  @NonNull
  public static StepFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is handed to the inflater only for layout params; because attachToRoot is false, the
    // view is added below, if at all.
    View root = inflater.inflate(R.layout.activity_location_prominent_disclosure, parent, false);
    // Unlike the other inflate methods here, this one skips attaching when parent is null instead
    // of throwing. Attaching happens before the lookups, so a failed lookup leaves the view in
    // parent.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Arguments are evaluated left to right. A root that is not a ConstraintLayout therefore fails
    // its cast before any lookup runs, and the first missing id in this order is the one reported.
    return new StepFormBinding((ConstraintLayout) root,
        require(root, R.id.location_prominent_disclosure_btn),
        require(root, R.id.location_prominent_disclosure_close),
        require(root, R.id.location_prominent_disclosure_step1),
        require(root, R.id.location_prominent_disclosure_step2),
        require(root, R.id.location_prominent_disclosure_steps_container),
        require(root, R.id.location_prominent_disclosure_text_btn),
        require(root, R.id.location_prominent_disclosure_title),
        require(root, R.id.location_prominent_disclosure_message));
  }

  /**
   * T is inferred from the constructor parameter each call fills. A view of the wrong class
   * therefore fails with ClassCastException at the call site, not inside this method.
   */
  @NonNull
  private static <T extends View> T require(@NonNull View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
