/*
 * Binds the views of the reimbursement reason form. inflate builds the layout detached and can add
 * it to a parent; bind then looks up twenty views under the FrameLayout root and hands them to the
 * constructor in parameter order. Every lookup goes through find, which throws at the first
 * missing id, so a binding either holds all of its views or is never created. The
 * getCpcReimbursement getters return the same fields under the names the reimbursement screen
 * uses, with no lookup of their own.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.RadioGroupWithErrorView;
import au.com.calvelix.travel.application.presentation.common.widget.UnderlinedTextView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.CharacterCountEditTextView;

public final class FeedbackFormBinding3 implements ViewBinding {

  @NonNull public final FrameLayout rootFrame;

  @NonNull public final CharacterCountEditTextView characterCountInput;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final CheckBox agreeCheckBox;

  @NonNull public final UnderlinedTextView firstLinkText;

  @NonNull public final UnderlinedTextView secondLinkText;

  @NonNull public final LinearLayout optionsLayout;

  @NonNull public final Button submitButton;

  @NonNull public final FrameLayout progressFrame;

  @NonNull public final RadioGroupWithErrorView radioGroup;

  @NonNull public final TextView errorText;

  @NonNull public final TextView hintText;

  @NonNull public final ConstraintLayout footerLayout;

  @NonNull public final View separator;

  @NonNull public final TextView countText;

  @NonNull public final TextView labelText;

  @NonNull public final ImageView attachImage;

  @NonNull public final TextView helperText;

  @NonNull public final ImageView removeImage;

  /**
   * Parameters are positional and several share a type, such as the TextViews titleText,
   * subtitleText, errorText and hintText. bind depends on this exact order, so reordering the
   * parameters without reordering the find calls would quietly swap views of the same type.
   */
  public FeedbackFormBinding3(@NonNull FrameLayout rootFrame,
      @NonNull CharacterCountEditTextView characterCountInput,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull CheckBox agreeCheckBox,
      @NonNull UnderlinedTextView firstLinkText, @NonNull UnderlinedTextView secondLinkText,
      @NonNull LinearLayout optionsLayout, @NonNull Button submitButton,
      @NonNull FrameLayout progressFrame, @NonNull RadioGroupWithErrorView radioGroup,
      @NonNull TextView errorText, @NonNull TextView hintText,
      @NonNull ConstraintLayout footerLayout, @NonNull View separator, @NonNull TextView countText,
      @NonNull TextView labelText, @NonNull ImageView attachImage, @NonNull TextView helperText,
      @NonNull ImageView removeImage) {
    this.rootFrame = rootFrame;
    this.characterCountInput = characterCountInput;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.agreeCheckBox = agreeCheckBox;
    this.firstLinkText = firstLinkText;
    this.secondLinkText = secondLinkText;
    this.optionsLayout = optionsLayout;
    this.submitButton = submitButton;
    this.progressFrame = progressFrame;
    this.radioGroup = radioGroup;
    this.errorText = errorText;
    this.hintText = hintText;
    this.footerLayout = footerLayout;
    this.separator = separator;
    this.countText = countText;
    this.labelText = labelText;
    this.attachImage = attachImage;
    this.helperText = helperText;
    this.removeImage = removeImage;
  }

  // The reimbursement reasons screen reads these views under its own names.
  @NonNull public Button getCpcReimbursementNextBtn() { return submitButton; }
  /**
   * The terms and privacy link getters return firstLinkText and secondLinkText, which bind fills
   * from reason_form_tnc_link and reason_form_privacy_link.
   */
  @NonNull public UnderlinedTextView getCpcReimbursementContactDetailsTncLink() { return firstLinkText; }
  @NonNull public UnderlinedTextView getCpcReimbursementContactDetailsPrivacyLink() { return secondLinkText; }
  /**
   * progressFrame is the reason_form_progress view, so this getter returns a FrameLayout, not a
   * ProgressBar widget.
   */
  @NonNull public FrameLayout getCpcReimbursementProgressBar() { return progressFrame; }
  /**
   * optionsLayout is the reason_form_acknowledgement view and errorText is
   * reason_form_acknowledgement_error, so these two getters expose the acknowledgement area and
   * its error line.
   */
  @NonNull public LinearLayout getCpcReimbursementContactDetailsAcknowledgementLayout() { return optionsLayout; }
  @NonNull public TextView getCpcReimbursementContactDetailsAcknowledgementTextError() { return errorText; }
  @NonNull public ConstraintLayout getCpcReimbursementContainer() { return contentLayout; }
  /**
   * The reasons title getter returns subtitleText (reason_form_reasons_title); titleText
   * (reason_form_title) has no alias here.
   */
  @NonNull public TextView getCpcReimbursementReasonsTitle() { return subtitleText; }
  /**
   * Trip times come from labelText and helperText, which bind fills from
   * reason_form_trip_start_time and reason_form_trip_end_time.
   */
  @NonNull public TextView getCpcReimbursementTripStartTime() { return labelText; }
  @NonNull public TextView getCpcReimbursementTripEndTime() { return helperText; }
  /**
   * The mode and triangle images are attachImage and removeImage, bound to reason_form_trip_mode
   * and reason_form_trip_triangle.
   */
  @NonNull public ImageView getCpcReimbursementTripMot() { return attachImage; }
  @NonNull public ImageView getCpcReimbursementTripTriangle() { return removeImage; }

  @NonNull
  public static FeedbackFormBinding3 inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters. The add below
    // is done by hand, so bind always receives the form's own root rather than the parent.
    View root = inflater.inflate(au.com.calvelix.travel.R.layout.cpc_reimbursement_reason_form, parent, false);
    // When attachToParent is true but parent is null, the add is skipped and a detached form is
    // returned.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFormBinding3 bind(@NonNull View rootView) {
    // The root cast runs before any lookup, and Java evaluates the arguments left to right. So a
    // root that is not a FrameLayout throws ClassCastException first; otherwise the first missing
    // id in this list is the one reported.
    return new FeedbackFormBinding3((FrameLayout) rootView,
        find(rootView, au.com.calvelix.travel.R.id.reason_form_description),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_content),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_title),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_reasons_title),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_acknowledgement_check),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_tnc_link),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_privacy_link),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_acknowledgement),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_next),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_progress),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_reasons),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_acknowledgement_error),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_trip_date),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_trip),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_separator),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_trip_fare),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_trip_start_time),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_trip_mode),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_trip_end_time),
        find(rootView, au.com.calvelix.travel.R.id.reason_form_trip_triangle));
  }

  /** Fails on the first missing view, naming its id. */
  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    // T is inferred from the constructor parameter each call fills. A view of the wrong class is
    // therefore not caught here; it fails with ClassCastException where the result is passed on.
    T view = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:type/name form, so the message names
      // the layout id, for example one ending in id/reason_form_next.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout that bind received as rootView, which is also the view inflate added
    // to the parent.
    return rootFrame;
  }
}
