/*
 * Binds the read-only feedback details screen of ViewFeedbackActivity. The constructor looks up
 * the submitted case fields, the contact detail rows and the summary items in the source hierarchy
 * and stores them on the activity. The info button's listener reads the current feedback from the
 * presenter and adds an overlay fragment, built from its caseStatus, over layout_content. Only if
 * that transaction was committed does it hide the action bar and the bottom navigation and show
 * mFrameLayout. unbind nulls each stored view, removes the info button's listener, and then lets
 * the base class clear its bindings.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.view.ViewCompat;

import app.feature.core.internal.base.domain.model.Feedback;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusOverlayFragment;
import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusTextView;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import k1.a.a;

public class ViewFeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  public ViewFeedbackActivity target;

  /**
   * This field is kept so unbind can remove the info button's listener after target.mInfoButton
   * has been nulled.
   */
  public View infoButtonView;

  /**
   * Must run on the UI thread; the base class binds its views first through super before this
   * class touches the activity.
   */
  @UiThread
  public ViewFeedbackActivity_ViewBinding(ViewFeedbackActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each findRequiredView throws if the id is missing from the layout, and each castView throws
    // if the view has a different type, so a layout change fails while the activity binds rather
    // than on first use.
    target.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_frame_layout, "field 'mFrameLayout'"), R.id.feedback_view_frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mTxtSolroRen = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_mode, "field 'mTxtSolroRen'"), R.id.feedback_view_mode, "field 'mTxtSolroRen'", TextView.class);
    target.mTxtFeedbackDateSubmitted = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_submitted_date_submitted_value, "field 'mTxtFeedbackDateSubmitted'"), R.id.feedback_view_submitted_date_submitted_value, "field 'mTxtFeedbackDateSubmitted'", TextView.class);
    target.mTxtFeedbackCaseNumber = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_submitted_case_number_value, "field 'mTxtFeedbackCaseNumber'"), R.id.feedback_view_submitted_case_number_value, "field 'mTxtFeedbackCaseNumber'", TextView.class);
    View view;
    // The same view is stored both as the ImageButton field and in infoButtonView; the message
    // names onInfoButtonClicked, but the listener below does that work inline.
    view = Utils.findRequiredView(source, R.id.feedback_view_submitted_case_info_button, "field 'mInfoButton' and method 'onInfoButtonClicked'");
    target.mInfoButton = Utils.castView(view, R.id.feedback_view_submitted_case_info_button, "field 'mInfoButton'", ImageButton.class);
    infoButtonView = view;
    // DebouncingOnClickListener drops a click while another debounced click is still pending, so a
    // quick double tap opens the overlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // 128 clears accessibility focus from the info button before the overlay is shown
        ViewCompat.performAccessibilityAction(target.mInfoButton, 128, null);
        // The try catches a NullPointerException, for example from a null result of getFeedback
        // when caseStatus is read. It also catches an IllegalStateException from the fragment
        // transaction, for example a commit after the activity's state was saved. Either exception
        // goes to a.c and the click handling stops.
        try {
          // The feedback is read at click time, not at bind time, so the overlay gets the case
          // status current when the user taps.
          Feedback feedback = target.presenter.getFeedback();
          FeedbackCaseStatusOverlayFragment fragment = new FeedbackCaseStatusOverlayFragment(feedback.caseStatus);
          // The overlay is added over layout_content with a fade-in on entry and no exit
          // animation. addToBackStack lets the back key pop it, and the tag allows
          // findFragmentByTag to look it up.
          target.getSupportFragmentManager().beginTransaction()
              .setCustomAnimations(R.anim.fade_in, 0)
              .add(R.id.layout_content, fragment, "FeedbackCaseStatusOverlayFragment")
              .addToBackStack("FeedbackCaseStatusOverlayFragment")
              .show(fragment)
              .commit();
        } catch (NullPointerException | IllegalStateException e) {
          a.c(e);
          return;
        }
        // getSupportActionBar can return null when the activity has no action bar, so it is
        // checked before hide is called.
        if (target.getSupportActionBar() != null) {
          target.getSupportActionBar().hide();
        }
        // These steps run only when the overlay transaction was committed. The bottom navigation
        // is hidden and the frame shown for the overlay.
        target.navigationHelper.bottomNavigation.hide();
        target.mFrameLayout.setVisibility(View.VISIBLE);
      }
    });
    // Bound as FeedbackCaseStatusTextView, so castView throws if the layout holds a plain TextView
    // at this id.
    target.mTxtFeedbackCaseStatus = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_submitted_case_status_value, "field 'mTxtFeedbackCaseStatus'"), R.id.feedback_view_submitted_case_status_value, "field 'mTxtFeedbackCaseStatus'", FeedbackCaseStatusTextView.class);
    Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_submitted_case_details_layout, "field 'mLayoutCaseDetails'"), R.id.feedback_view_submitted_case_details_layout, "field 'mLayoutCaseDetails'", LinearLayout.class);
    target.mTxtContactResponseDescription = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_contact_response_description, "field 'mTxtContactResponseDescription'"), R.id.feedback_view_generic_contact_response_description, "field 'mTxtContactResponseDescription'", TextView.class);
    target.mImgSelectedImage = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_selected_imageview, "field 'mImgSelectedImage'"), R.id.feedback_view_generic_selected_imageview, "field 'mImgSelectedImage'", ImageView.class);
    // These layout rows are stored as plain View with no cast, so any view type at these ids is
    // accepted.
    target.mLayoutContactDetails = Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_layout, "field 'mLayoutContactDetails'");
    target.mLayoutContactDetailsName = Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_name_layout, "field 'mLayoutContactDetailsName'");
    target.mTxtContactDetailsNameValue = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_name_value, "field 'mTxtContactDetailsNameValue'"), R.id.feedback_view_generic_contact_details_name_value, "field 'mTxtContactDetailsNameValue'", TextView.class);
    target.mLayoutContactDetailsEmail = Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_email_layout, "field 'mLayoutContactDetailsEmail'");
    // Key and value texts are bound separately for email, mobile and address, while the name row
    // binds only its value.
    target.mTxtContactDetailsEmailKey = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_email_key, "field 'mTxtContactDetailsEmailKey'"), R.id.feedback_view_generic_contact_details_email_key, "field 'mTxtContactDetailsEmailKey'", TextView.class);
    target.mTxtContactDetailsEmailValue = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_email_value, "field 'mTxtContactDetailsEmailValue'"), R.id.feedback_view_generic_contact_details_email_value, "field 'mTxtContactDetailsEmailValue'", TextView.class);
    target.mLayoutContactDetailsMobile = Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_mobile_layout, "field 'mLayoutContactDetailsMobile'");
    target.mTxtContactDetailsMobileKey = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_mobile_key, "field 'mTxtContactDetailsMobileKey'"), R.id.feedback_view_generic_contact_details_mobile_key, "field 'mTxtContactDetailsMobileKey'", TextView.class);
    target.mTxtContactDetailsMobileValue = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_mobile_value, "field 'mTxtContactDetailsMobileValue'"), R.id.feedback_view_generic_contact_details_mobile_value, "field 'mTxtContactDetailsMobileValue'", TextView.class);
    target.mLayoutContactDetailsAddress = Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_address_layout, "field 'mLayoutContactDetailsAddress'");
    target.mTxtContactDetailsAddressKey = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_address_key, "field 'mTxtContactDetailsAddressKey'"), R.id.feedback_view_generic_contact_details_address_key, "field 'mTxtContactDetailsAddressKey'", TextView.class);
    target.mTxtContactDetailsAddressValue = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_generic_contact_details_address_value, "field 'mTxtContactDetailsAddressValue'"), R.id.feedback_view_generic_contact_details_address_value, "field 'mTxtContactDetailsAddressValue'", TextView.class);
    // The five summary items, from type through description, must each be a LinearLayout.
    target.mFeedbackTypeItem = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_type_item, "field 'mFeedbackTypeItem'"), R.id.feedback_view_type_item, "field 'mFeedbackTypeItem'", LinearLayout.class);
    target.mFeedbackTopicItem = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_topic_item, "field 'mFeedbackTopicItem'"), R.id.feedback_view_topic_item, "field 'mFeedbackTopicItem'", LinearLayout.class);
    target.mFeedbackLocationItem = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_location_item, "field 'mFeedbackLocationItem'"), R.id.feedback_view_location_item, "field 'mFeedbackLocationItem'", LinearLayout.class);
    target.mFeedbackTimeItem = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_time_item, "field 'mFeedbackTimeItem'"), R.id.feedback_view_time_item, "field 'mFeedbackTimeItem'", LinearLayout.class);
    target.mFeedbackDescriptionItem = Utils.castView(Utils.findRequiredView(source, R.id.feedback_view_description_item, "field 'mFeedbackDescriptionItem'"), R.id.feedback_view_description_item, "field 'mFeedbackDescriptionItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ViewFeedbackActivity target = this.target;
    // Nulling target before the fields means a second unbind throws here rather than clearing an
    // activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the activity is nulled here, so code in the activity must
    // not read these views after unbind until a new binding sets them.
    target.mFrameLayout = null;
    target.mTxtSolroRen = null;
    target.mTxtFeedbackDateSubmitted = null;
    target.mTxtFeedbackCaseNumber = null;
    target.mInfoButton = null;
    target.mTxtFeedbackCaseStatus = null;
    target.mTxtContactResponseDescription = null;
    target.mImgSelectedImage = null;
    target.mLayoutContactDetails = null;
    target.mLayoutContactDetailsName = null;
    target.mTxtContactDetailsNameValue = null;
    target.mLayoutContactDetailsEmail = null;
    target.mTxtContactDetailsEmailKey = null;
    target.mTxtContactDetailsEmailValue = null;
    target.mLayoutContactDetailsMobile = null;
    target.mTxtContactDetailsMobileKey = null;
    target.mTxtContactDetailsMobileValue = null;
    target.mLayoutContactDetailsAddress = null;
    target.mTxtContactDetailsAddressKey = null;
    target.mTxtContactDetailsAddressValue = null;
    target.mFeedbackTypeItem = null;
    target.mFeedbackTopicItem = null;
    target.mFeedbackLocationItem = null;
    target.mFeedbackTimeItem = null;
    target.mFeedbackDescriptionItem = null;

    // The listener captures the activity, so it is removed from the button to let the activity go
    // once unbound.
    infoButtonView.setOnClickListener(null);
    infoButtonView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
