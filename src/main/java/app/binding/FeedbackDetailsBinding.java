package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.PickerLayoutView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the feedback details form so callers reach them by field instead of looking
 * each one up. Every field is final and set once in the constructor, so each always refers to the
 * view it was given.
 */
public final class FeedbackDetailsBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextInputEditText commentInput;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputEditText subjectInput;

    @NonNull
    public final TextInputEditText detailsInput;

    @NonNull
    public final TextInputEditText orderInput;

    @NonNull
    public final TextInputEditText referenceInput;

    @NonNull
    public final TextInputEditText messageInput;

    @NonNull
    public final TextInputLayout commentLayout;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final TextInputLayout subjectLayout;

    @NonNull
    public final TextInputLayout detailsLayout;

    @NonNull
    public final TextInputLayout orderLayout;

    @NonNull
    public final TextInputLayout referenceLayout;

    @NonNull
    public final TextInputLayout messageLayout;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final PickerLayoutView pickerView;

    @NonNull
    public final SpinnerInputLayoutView typeSpinnerLayout;

    @NonNull
    public final SpinnerInputLayoutView categorySpinnerLayout;

    /**
     * All nine inputs come before all nine layouts, each group in the same field order. The inputs
     * share one type and the layouts share another, so a swapped argument compiles silently and
     * binds the wrong view.
     */
    public FeedbackDetailsBinding(@NonNull NestedScrollView rootView, @NonNull TextInputEditText commentInput,
            @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput,
            @NonNull TextInputEditText nameInput, @NonNull TextInputEditText subjectInput,
            @NonNull TextInputEditText detailsInput, @NonNull TextInputEditText orderInput,
            @NonNull TextInputEditText referenceInput, @NonNull TextInputEditText messageInput,
            @NonNull TextInputLayout commentLayout, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout phoneLayout, @NonNull TextInputLayout nameLayout,
            @NonNull TextInputLayout subjectLayout, @NonNull TextInputLayout detailsLayout,
            @NonNull TextInputLayout orderLayout, @NonNull TextInputLayout referenceLayout,
            @NonNull TextInputLayout messageLayout, @NonNull Button submitButton,
            @NonNull PickerLayoutView pickerView, @NonNull SpinnerInputLayoutView typeSpinnerLayout,
            @NonNull SpinnerInputLayoutView categorySpinnerLayout) {
        // The scroll view passed as rootView is both a public field and the value getRoot returns.
        this.scrollView = rootView;
        this.commentInput = commentInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.nameInput = nameInput;
        this.subjectInput = subjectInput;
        this.detailsInput = detailsInput;
        this.orderInput = orderInput;
        this.referenceInput = referenceInput;
        this.messageInput = messageInput;
        this.commentLayout = commentLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.nameLayout = nameLayout;
        this.subjectLayout = subjectLayout;
        this.detailsLayout = detailsLayout;
        this.orderLayout = orderLayout;
        this.referenceLayout = referenceLayout;
        this.messageLayout = messageLayout;
        this.submitButton = submitButton;
        this.pickerView = pickerView;
        this.typeSpinnerLayout = typeSpinnerLayout;
        this.categorySpinnerLayout = categorySpinnerLayout;
    }

    /**
     * Returns the scroll view, so attaching this binding's root attaches the whole form.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return scrollView;
    }
}
