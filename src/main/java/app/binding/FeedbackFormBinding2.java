/*
 * Holds the views of a form, from its agreement checkbox and description input to its attachment
 * area and loading overlay, in final public fields. It has no inflate or bind method, so whoever
 * creates it must find every view and pass them to the constructor in parameter order. Every
 * argument is required, and each is stored once under a field name that differs from its parameter
 * name.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.help.feedback.details.CharacterCountEditTextView;

public final class FeedbackFormBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button linkText;

    @NonNull
    public final CheckBox agreementCheckBox;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final LinearLayout formContainer;

    @NonNull
    public final CharacterCountEditTextView descriptionInput;

    @NonNull
    public final TextView descriptionLabel;

    @NonNull
    public final Button closePageButton;

    @NonNull
    public final TextView addAttachmentButton;

    @NonNull
    public final ImageView attachmentImage;

    @NonNull
    public final RelativeLayout attachmentContainer;

    @NonNull
    public final FrameLayout overlayBackground;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout agreementContainer;

    @NonNull
    public final LinearLayout agreementError;

    @NonNull
    public final PickerFormBinding details;

    @NonNull
    public final TextView hintMessageText;

    @NonNull
    public final TextView titleText;

    /**
     * The assignments below, not the names, decide which view lands in which field: btnCancel
     * becomes linkText and btnSubmit becomes closePageButton. A caller who passes views by their
     * parameter names must check the field each one reaches.
     */
    public FeedbackFormBinding2(
            @NonNull final LinearLayout rootView,
            @NonNull final Button btnCancel,
            @NonNull final CheckBox checkBoxContactMe,
            @NonNull final TextView contactMeTextView,
            @NonNull final LinearLayout contactMeTextEditLayout,
            @NonNull final CharacterCountEditTextView contactMeEditText,
            @NonNull final TextView contactMeTextViewCharactersLeft,
            @NonNull final Button btnSubmit,
            @NonNull final TextView feedbackLabel,
            @NonNull final ImageView imgFeedbackSuccess,
            @NonNull final RelativeLayout overlayLayout,
            @NonNull final FrameLayout loadingFrameLayout,
            @NonNull final TextView headerTextView,
            @NonNull final LinearLayout checkBoxLayout,
            @NonNull final LinearLayout feedbackSubmittedLayout,
            @NonNull final PickerFormBinding feedbackTitleTextView,
            @NonNull final TextView checkBoxTextView,
            @NonNull final TextView helpMessageTextView
    ) {
        this.rootView = rootView;
        this.linkText = btnCancel;
        this.agreementCheckBox = checkBoxContactMe;
        this.headerText = contactMeTextView;
        this.formContainer = contactMeTextEditLayout;
        this.descriptionInput = contactMeEditText;
        this.descriptionLabel = contactMeTextViewCharactersLeft;
        this.closePageButton = btnSubmit;
        // A TextView, not a Button, fills addAttachmentButton, so only TextView methods are
        // available through this field.
        this.addAttachmentButton = feedbackLabel;
        this.attachmentImage = imgFeedbackSuccess;
        this.attachmentContainer = overlayLayout;
        // overlayBackground is the FrameLayout passed as loadingFrameLayout, while
        // attachmentContainer above takes the RelativeLayout passed as overlayLayout; these are
        // two distinct fields.
        this.overlayBackground = loadingFrameLayout;
        this.subtitleText = headerTextView;
        this.agreementContainer = checkBoxLayout;
        this.agreementError = feedbackSubmittedLayout;
        // This field holds a nested PickerFormBinding rather than a view. Its views are reached
        // through that binding's own fields.
        this.details = feedbackTitleTextView;
        this.hintMessageText = checkBoxTextView;
        this.titleText = helpMessageTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the LinearLayout given as rootView, the same object on every call.
        return rootView;
    }
}
