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

/**
 * Binding for a feedback form with these parts: a contact checkbox with a character-counted edit
 * text, two buttons, a loading overlay and a submitted-state layout.
 */
public final class FeedbackFormBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnFirst;

    @NonNull
    public final CheckBox checkBoxFirst;

    @NonNull
    public final TextView textViewFirst;

    @NonNull
    public final LinearLayout linearFirst;

    @NonNull
    public final CharacterCountEditTextView characterCountEditTextFirst;

    @NonNull
    public final TextView charactersLeftTextViewFirst;

    @NonNull
    public final Button btnSecond;

    @NonNull
    public final TextView feedbackSubtitle;

    @NonNull
    public final ImageView imgFeedbackSuccess;

    @NonNull
    public final RelativeLayout overlayLayoutFirst;

    @NonNull
    public final FrameLayout loadingOverlay;

    @NonNull
    public final TextView textViewSecond;

    @NonNull
    public final LinearLayout checkBoxLayoutFirst;

    @NonNull
    public final LinearLayout linearSecond;

    @NonNull
    public final SectionBinding introductionTextView;

    @NonNull
    public final TextView textViewThird;

    @NonNull
    public final TextView textViewFourth;

    /**
     * Arguments are positional, and many share the TextView, Button or LinearLayout type, so a
     * reordered call still compiles. The assignments below are the only mapping.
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
            @NonNull final SectionBinding feedbackTitleTextView,
            @NonNull final TextView checkBoxTextView,
            @NonNull final TextView helpMessageTextView
    ) {
        this.rootView = rootView;
        // btnCancel fills btnFirst, and btnSubmit fills btnSecond.
        this.btnFirst = btnCancel;
        this.checkBoxFirst = checkBoxContactMe;
        this.textViewFirst = contactMeTextView;
        this.linearFirst = contactMeTextEditLayout;
        this.characterCountEditTextFirst = contactMeEditText;
        this.charactersLeftTextViewFirst = contactMeTextViewCharactersLeft;
        this.btnSecond = btnSubmit;
        this.feedbackSubtitle = feedbackLabel;
        this.imgFeedbackSuccess = imgFeedbackSuccess;
        this.overlayLayoutFirst = overlayLayout;
        this.loadingOverlay = loadingFrameLayout;
        // headerTextView fills textViewSecond, checkBoxTextView fills textViewThird, and
        // helpMessageTextView fills textViewFourth.
        this.textViewSecond = headerTextView;
        this.checkBoxLayoutFirst = checkBoxLayout;
        this.linearSecond = feedbackSubmittedLayout;
        // This field holds a nested SectionBinding rather than a view. Its views are reached
        // through that binding's own fields.
        this.introductionTextView = feedbackTitleTextView;
        this.textViewThird = checkBoxTextView;
        this.textViewFourth = helpMessageTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
