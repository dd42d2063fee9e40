/*
 * Binds the feedback-details screen by finding each required view by id under a root view, casting
 * it to its expected type and assigning it to a field on the activity. It also routes taps and
 * checkbox changes to the activity's presenter and its ui, stepper, accessibility and analytics
 * collaborators. The listeners use the activity passed to the constructor directly. Each view that
 * gets a listener is also kept in a tracking field, so that unbind can detach it. Calls must go in
 * order: construction binds everything once, and unbind clears the activity's fields and listeners
 * exactly once; a second unbind throws IllegalStateException.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.UiThread

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding

import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import app.shared.core.common.support.feedback.model.FeedbackTextFormatter
import app.shared.core.common.support.FeedbackHelper

/**
 * View binding for [FeedbackDetailsActivity]: looks up its views and wires their listeners.
 */
class FeedbackDetailsActivity_ViewBinding @UiThread constructor(
    target: FeedbackDetailsActivity, view: View
) : BaseActivity_ViewBinding(target, view) {

    /** Holds a reference to the underlying activity that is being bound. Cleared on unbind. */
    var target: FeedbackDetailsActivity? = null

    /** For tracking de-registering this listener on unbind. */
    var selectedImageLayoutView: View? = null

    /** For tracking de-registering this listener on unbind. */
    var addPhotoView: View? = null

    /** For tracking de-registering this listener on unbind. */
    var nextButtonView: View? = null

    /** For tracking de-registering this listener on unbind. */
    var acknowledgementCheckboxView: View? = null

    /** For tracking de-registering this listener on unbind. */
    var acknowledgementTextLayoutView: View? = null

    /** For tracking de-registering this listener on unbind. */
    var termsAndConditionsView: View? = null

    /**
     * Binds the activity's fields to the views under the given root view and registers their listeners.
     */
    init {
        // Keeping the activity in the nullable field is what lets unbind tell a first call from a
        // repeat, since unbind nulls it and throws when it is already null.
        this.target = target
        // findRequiredView fails when the id is not under the root view, and castView fails when
        // the view is not of the given class. In both cases the quoted description names the field
        // in the error, so a layout missing any of these ids stops binding at that lookup.
        target.mContainerLayout =
                Utils.castView(Utils.findRequiredView(view, R.id.feedback_detail_container_layout, "field 'mContainerLayout'"),
                        R.id.feedback_detail_container_layout, "field 'mContainerLayout'", LinearLayout::class.java)
        target.mFrameLayout = Utils.castView(Utils.findRequiredView(view, R.id.feedback_view_frame_layout, "field 'mFrameLayout'"),
                R.id.feedback_view_frame_layout, "field 'mFrameLayout'", FrameLayout::class.java)
        target.mStepCounter =
                Utils.castView(Utils.findRequiredView(view, R.id.text_step_counter, "field 'mStepCounter'"), R.id.text_step_counter,
                        "field 'mStepCounter'", TextView::class.java)
        target.mSubtitle =
                Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_subtitle, "field 'mSubtitle'"), R.id.feedback_details_subtitle,
                        "field 'mSubtitle'", TextView::class.java)
        target.mDescriptionTitle =
                Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_description_title, "field 'mDescriptionTitle'"),
                        R.id.feedback_details_description_title, "field 'mDescriptionTitle'", TextView::class.java)
        target.mDescriptionEditTextView =
                Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_description_edit_text, "field 'mDescriptionEditTextView'"),
                        R.id.feedback_details_description_edit_text, "field 'mDescriptionEditTextView'",
                        CharacterCountEditTextView::class.java)

        // One local is reused for every view that also gets a listener. After each cast the same
        // view is stored in its tracking field, so unbind can remove the listener from exactly
        // that instance.
        var viewBinding =
                Utils.findRequiredView(view, R.id.feedback_selected_image_layout,
                        "field 'mSelectedImageLayout' and method 'onSelectedPhotoClicked'")

        target.mSelectedImageLayout = Utils.castView(viewBinding, R.id.feedback_selected_image_layout, "field 'mSelectedImageLayout'",
                        RelativeLayout::class.java)
        selectedImageLayoutView = viewBinding
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable task it posts, so a quick double tap reaches doClick once.
        viewBinding.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View?) {
                    // Tapping the selected image hands straight to the presenter's ui, with no
                    // state change made here.
                    target.presenter.ui.onSelectedImageClicked()
                }
            })

        viewBinding = Utils.findRequiredView(view, R.id.feedback_add_photo_button,
                "field 'mAddPhotoTextView' and method 'onAddPhotoButtonClicked'")
        target.mAddPhotoTextView =
                        Utils.castView(viewBinding, R.id.feedback_add_photo_button, "field 'mAddPhotoTextView'", TextView::class.java)
        addPhotoView = viewBinding
        viewBinding.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View?) {
                    val presenter = target.presenter
                    // The presenter's hasPhoto flag is cleared before the picker opens, so from
                    // this tap on it reads false until other code sets it again.
                    presenter.hasPhoto = false
                    presenter.ui.launchPhotoPicker()
                }
            })

        target.mSelectedImage =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_selected_image, "field 'mSelectedImage'"),
                                R.id.feedback_selected_image, "field 'mSelectedImage'", ImageView::class.java)
        target.mViewImageTextView = Utils.castView(Utils.findRequiredView(view, R.id.feedback_view_image_text_view, "field 'mViewImageTextView'"),
                        R.id.feedback_view_image_text_view, "field 'mViewImageTextView'", TextView::class.java)

        viewBinding = Utils.findRequiredView(view, R.id.feedback_details_next_button,
                        "field 'mNextButton' and method 'onNextButtonClicked'")

        target.mNextButton = Utils.castView(viewBinding, R.id.feedback_details_next_button,
                        "field 'mNextButton'", Button::class.java)
        nextButtonView = viewBinding
        viewBinding.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View?) {
                    val activity = target

                    // Focus is cleared and the keyboard hidden before anything is checked, so the
                    // cursor leaves any edit field whether the tap submits or reports an error.
                    if (activity.getCurrentFocus() != null) {
                        activity.getCurrentFocus().clearFocus()
                    }

                    FeedbackHelper.hideKeyboard(activity)

                    val presenter = activity.presenter

                    // Without a feedbackCase the tap ends in IllegalStateException, so the
                    // branches below run only for a presenter that has a case.
                    if (presenter.feedbackCase == null) {
                        throw IllegalStateException()
                    }

                    // This click never moves the stepper itself. A finished stepper leads to
                    // tracking and submission, and any other state only explains why the current
                    // step cannot proceed.
                    if (presenter.stepper.isFinished) {

                        val feedbackCase = presenter.feedbackCase

                        if (feedbackCase != null) {
                            presenter.analytics.trackSubmission(feedbackCase)
                        }

                        presenter.ui.submitFeedback()
                    }
                    else {

                        // The current step is compared with the acknowledgement step, when one
                        // exists, to pick the explanation. For example, with acknowledgementStep
                        // 3, a current step of 3 takes the acknowledgement branch and a current
                        // step of 2 takes the general one.
                        val currentStep = presenter.stepper.currentStep()

                        val acknowledgementStep = presenter.acknowledgementState
                        if (acknowledgementStep != null && currentStep == acknowledgementStep.acknowledgementStep) {

                            // On the acknowledgement step the unticked checkbox is the blocker.
                            // The ui's content description becomes the terms text directly
                            // followed by the checkbox error text, with no separator between them,
                            // and the submit-requires-acknowledgement message is announced.
                            val contentDescription =
                                presenter.resources.getString(R.string.feedback_view_review_error_acknowledgement_required_submit_accessibility)
                            val building = StringBuilder(
                                presenter.resources.getString(R.string.feedback_view_review_terms_and_conditions_acknowledgement))
                                .append(
                                    presenter.resources.getString(R.string.feedback_view_review_accessibility_acknowledgement_checkbox_error))
                                .toString()

                            presenter.ui.setContentDescription(building)
                            presenter.ui.announceForAccessibility(contentDescription)
                        }
                        else {

                            // With accessibility off, the step's error is shown visually through
                            // showStepError. With it on, nothing is shown and a spoken message is
                            // announced instead.
                            if (!presenter.accessibility.isAccessibilityEnabled()) {
                                presenter.ui.showStepError(presenter.stepper.currentStep())
                            }
                            else {

                                // The announcement depends on the case's mode: a mode in
                                // MODES_WITH_DETAILS gets the mode-details empty-fields message
                                // and any other mode gets the general empty-details message. A
                                // null case passes null to contains.
                                if (FeedbackTextFormatter.MODES_WITH_DETAILS.contains(if (presenter.feedbackCase != null) presenter.feedbackCase!!.mode else null)) {
                                    presenter.accessibility.announce(
                                            presenter.resources.getString(R.string.feedback_mode_details_accessibility_empty_fields_found))
                                }
                                else {
                                    presenter.accessibility.announce(
                                            presenter.resources.getString(R.string.accessibility_empty_feedback_details))
                                }
                            }
                        }
                    }
                }
            })

        // The views from here down to the acknowledgement checkbox are lookups only, with no
        // listeners and nothing to detach on unbind.
        target.mSolroRenDetailsLayout = Utils.castView(
                        Utils.findRequiredView(view, R.id.feedback_mode_details_layout, "field 'mSolroRenDetailsLayout'"),
                        R.id.feedback_mode_details_layout, "field 'mSolroRenDetailsLayout'", LinearLayout::class.java)
        target.mRelateTitleTextView = Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_relate_title, "field 'mRelateTitleTextView'"),
                        R.id.feedback_details_mode_relate_title, "field 'mRelateTitleTextView'", TextView::class.java)
        target.mPrimarySpinnerLayout =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_grouping_primary, "field 'mPrimarySpinnerLayout'"),
                                R.id.feedback_details_mode_grouping_primary, "field 'mPrimarySpinnerLayout'",
                                SpinnerInputLayoutView::class.java)
        target.mSecondarySpinnerLayout =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_grouping_secondary, "field 'mSecondarySpinnerLayout'"),
                                R.id.feedback_details_mode_grouping_secondary, "field 'mSecondarySpinnerLayout'",
                                SpinnerInputLayoutView::class.java)
        target.mWhenTitleTextView =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_when_title, "field 'mWhenTitleTextView'"),
                                R.id.feedback_details_mode_when_title, "field 'mWhenTitleTextView'", TextView::class.java)
        target.mDatePicker =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_date_picker, "field 'mDatePicker'"),
                                R.id.feedback_details_mode_date_picker, "field 'mDatePicker'", PickerLayoutView::class.java)
        target.mTimePicker =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_time_picker, "field 'mTimePicker'"),
                                R.id.feedback_details_mode_time_picker, "field 'mTimePicker'", PickerLayoutView::class.java)
        target.mWhereTitleTextView =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_where_title, "field 'mWhereTitleTextView'"),
                                R.id.feedback_details_mode_where_title, "field 'mWhereTitleTextView'", TextView::class.java)
        target.mHintGridView =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_hint_title_grid_view, "field 'mHintGridView'"),
                                R.id.feedback_details_hint_title_grid_view, "field 'mHintGridView'", GridView::class.java)
        target.mWhereEditTextView =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_where_edit_text, "field 'mWhereEditTextView'"),
                                R.id.feedback_details_mode_where_edit_text, "field 'mWhereEditTextView'",
                                CharacterCountEditTextView::class.java)
        target.mWhereSpinnerPicker =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_where_picker, "field 'mWhereSpinnerPicker'"),
                                R.id.feedback_details_mode_where_picker, "field 'mWhereSpinnerPicker'",
                                SpinnerInputLayoutView::class.java)
        target.mWhereSection =
                        Utils.castView(Utils.findRequiredView(view, R.id.feedback_details_mode_where_section, "field 'mWhereSection'"),
                                R.id.feedback_details_mode_where_section, "field 'mWhereSection'", ViewGroup::class.java)


        // The checkbox gets a checked-change listener rather than a click listener. It therefore
        // also fires when code calls setChecked, as the acknowledgement text layout does on tap.
        viewBinding = Utils.findRequiredView(view, R.id.cb_acknowledgement,
                        "field 'mCbAcknowledgement' and method 'onAcknowledgementCheckboxChecked'")

        target.mCbAcknowledgement =
                        Utils.castView(viewBinding, R.id.cb_acknowledgement, "field 'mCbAcknowledgement'", CheckBox::class.java)

        acknowledgementCheckboxView = viewBinding
        (viewBinding as CompoundButton).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                // This listener reads mLayoutAcknowledgement and mTxtAcknowledgementError, which
                // are assigned further down in this block. It therefore relies on no check change
                // happening before binding completes.
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

                    val activity = target

                    // Only ticking resets the styling: the background goes back to muted gray and
                    // the error text is hidden. Unticking leaves the current styling as it is.
                    if (isChecked) {
                        activity.mLayoutAcknowledgement.setBackgroundResource(R.drawable.bg_muted_gray_rounded)
                        activity.mTxtAcknowledgementError.setVisibility(View.GONE)
                    }

                    val presenter = activity.presenter
                    val isAcknowledged = activity.mCbAcknowledgement.isChecked()
                    val acknowledgementState = presenter.acknowledgementState
                    if (acknowledgementState != null) {
                        // beforeAcknowledgementChange runs before acknowledged is written, so it
                        // still sees the previous value. The state is skipped when the presenter
                        // has none.
                        acknowledgementState.beforeAcknowledgementChange()
                        acknowledgementState.acknowledged = isAcknowledged
                    }
                    // The presenter is told of the new value from the event's isChecked, which
                    // matches the checkbox state read just above.
                    activity.presenter.setAcknowledged(isChecked)
                }
            })

        target.mTxtAcknowledgementError =
                        Utils.castView(Utils.findRequiredView(view, R.id.txt_acknowledgement_error, "field 'mTxtAcknowledgementError'"),
                                R.id.txt_acknowledgement_error, "field 'mTxtAcknowledgementError'", TextView::class.java)


        viewBinding = Utils.findRequiredView(view, R.id.layout_acknowledgement_text,
                        "field 'mLayoutAcknowledgementText' and method 'toggleCheckbox'")

        target.mLayoutAcknowledgementText =
                        Utils.castView(viewBinding, R.id.layout_acknowledgement_text, "field 'mLayoutAcknowledgementText'",
                                LinearLayout::class.java)

        acknowledgementTextLayoutView = viewBinding
        viewBinding.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View?) {

                    val activity = target

                    val checkbox = activity.mCbAcknowledgement
                    // Flipping the checkbox in code fires the checked-change listener above first,
                    // which runs its styling, state hook and setAcknowledged. The lines below then
                    // run the state hook and the assignment once more with the same value.
                    checkbox.setChecked(!checkbox.isChecked())

                    val presenter = activity.presenter
                    val isAcknowledged = activity.mCbAcknowledgement.isChecked()

                    val acknowledgementState = presenter.acknowledgementState
                    if (acknowledgementState != null) {
                        acknowledgementState.beforeAcknowledgementChange()
                        acknowledgementState.acknowledged = isAcknowledged
                    }
                }
            })

        target.mLayoutAcknowledgement =
                        Utils.castView(Utils.findRequiredView(view, R.id.layout_acknowledgement, "field 'mLayoutAcknowledgement'"),
                                R.id.layout_acknowledgement, "field 'mLayoutAcknowledgement'", LinearLayout::class.java)
        viewBinding = Utils.findRequiredView(view, R.id.btn_view_feedback_terms_and_conditions,
                        "field 'mBtnViewFeedbackTermsAndConditions' and method 'onFeedbackTermsAndConditionClicked'")
        target.mBtnViewFeedbackTermsAndConditions =
                        Utils.castView(viewBinding, R.id.btn_view_feedback_terms_and_conditions,
                                "field 'mBtnViewFeedbackTermsAndConditions'", Button::class.java)
        termsAndConditionsView = viewBinding
        viewBinding.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(clickedView: View?) {
                    val activity = target

                    // Focus is cleared before the terms are shown so that no edit field keeps the
                    // cursor behind them. The keyboard is not hidden on this path.
                    if (activity.getCurrentFocus() != null) {
                        activity.getCurrentFocus().clearFocus()
                    }

                    val presenter = activity.presenter

                    // Showing the terms is left entirely to the presenter's ui.
                    presenter.ui.showTermsAndConditions()
                }
            })
    }

    /**
     * Undoes the binding in a fixed order: activity fields first, then listeners, then the base
     * class's own cleanup.
     */
    override fun unbind() {
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        val activity = target ?: throw IllegalStateException("Bindings already cleared.")

        // Clearing target before anything else makes even a partly failed unbind count as done for
        // the check above.
        target = null

        // Nulling each bound field drops the activity's references to the views, so those fields
        // must be nullable and the activity must not use them after unbind.
        activity.mContainerLayout = null
        activity.mFrameLayout = null
        activity.mStepCounter = null
        activity.mSubtitle = null
        activity.mDescriptionTitle = null
        activity.mDescriptionEditTextView = null
        activity.mSelectedImageLayout = null
        activity.mAddPhotoTextView = null
        activity.mSelectedImage = null
        activity.mViewImageTextView = null
        activity.mNextButton = null
        activity.mSolroRenDetailsLayout = null
        activity.mRelateTitleTextView = null
        activity.mPrimarySpinnerLayout = null
        activity.mSecondarySpinnerLayout = null
        activity.mWhenTitleTextView = null
        activity.mDatePicker = null
        activity.mTimePicker = null
        activity.mWhereTitleTextView = null
        activity.mHintGridView = null
        activity.mWhereEditTextView = null
        activity.mWhereSpinnerPicker = null
        activity.mWhereSection = null
        activity.mCbAcknowledgement = null
        activity.mTxtAcknowledgementError = null
        activity.mLayoutAcknowledgementText = null
        activity.mLayoutAcknowledgement = null
        activity.mBtnViewFeedbackTermsAndConditions = null



        // The listeners hold the constructor's activity directly, so they are detached here;
        // otherwise a later tap on a retained view would still reach the presenter.
        selectedImageLayoutView?.setOnClickListener(null)
        selectedImageLayoutView = null

        addPhotoView?.setOnClickListener(null)
        addPhotoView = null

        nextButtonView?.setOnClickListener(null)
        nextButtonView = null

        (acknowledgementCheckboxView as CompoundButton?)?.setOnCheckedChangeListener(null)
        acknowledgementCheckboxView = null

        acknowledgementTextLayoutView?.setOnClickListener(null)
        acknowledgementTextLayoutView = null

        termsAndConditionsView?.setOnClickListener(null)
        termsAndConditionsView = null
        
        // The base class's unbind runs last, after this class has released everything it bound.
        super.unbind()
    }
}
