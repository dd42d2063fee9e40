/*
 * Builds a typed holder for the feedback_details layout. inflate creates the view tree, bind finds
 * twenty-two child views by id, and the constructor stores them beside the NestedScrollView root,
 * which getRoot returns. bind tests the lookups in a fixed order inside a labelled block. The
 * first one that returns null breaks out with id still holding that view's id, and the code after
 * the block turns it into a resource name for the exception. A binding is returned only when every
 * view was found, so bind never hands out one with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.common.views.SpinnerInputLayoutView;
import au.com.calvelix.travel.application.presentation.help.feedback.details.PickerLayoutView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the personal details form (registration) so callers reach them by field instead of looking
 * each one up. Every field is final and set once in the constructor, so each always refers to the
 * view it was given.
 */
public final class FeedbackDetailsBinding implements ViewBinding {
    /**
     * The layout root; bind casts its rootView argument to this type.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Field names follow constructor position, not ids: bind fills commentInput from edit_mobile,
     * emailInput from edit_email, phoneInput from edit_phone, nameInput from edit_first_name,
     * subjectInput from edit_last_name, detailsInput from edit_first_address, orderInput from
     * edit_second_address, referenceInput from edit_suburb and messageInput from edit_postcode.
     */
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

    /**
     * The layouts pair with the inputs in the same order: commentLayout comes from input_mobile,
     * emailLayout from input_email, and so on down to messageLayout from input_postcode.
     */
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

    /**
     * Filled from personal_details_submit_button.
     */
    @NonNull
    public final Button submitButton;

    /**
     * Filled from date_of_birth_picker.
     */
    @NonNull
    public final PickerLayoutView pickerView;

    /**
     * Filled from registration_personal_details_country_spinner, while categorySpinnerLayout below
     * comes from the state spinner id. Both share one type, so only argument position separates
     * them in the constructor.
     */
    @NonNull
    public final SpinnerInputLayoutView typeSpinnerLayout;

    @NonNull
    public final SpinnerInputLayoutView categorySpinnerLayout;

    /**
     * Nine TextInputEditText and nine TextInputLayout parameters share types, so the compiler
     * cannot catch two of them swapped; bind passes them in the order of the field declarations.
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

    @Override
    @NonNull
    public final View getRoot() {
        return scrollView;
    }

    /**
     * Creates the form from R.layout.feedback_details and returns its binding; with attachToParent
     * true the new view is also added to parent.
     */
    @NonNull
    public static FeedbackDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the form's own root rather than parent;
        // attaching, if requested, is done by hand next.
        View root = inflater.inflate(R.layout.feedback_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both the attached and detached paths go through the same lookups, so a layout lacking a
        // required view fails the same way either way.
        return bind(root);
    }

    /** Binds an inflated feedback_details form; the root must be its NestedScrollView. */
    @NonNull
    public static FeedbackDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value survives a break and names the view that
        // was not found.
        int id;
        // Any break skips the return at the end of the block. For example, if edit_email is
        // absent, the break comes with id equal to R.id.edit_email and control goes to the throw.
        missingId: {
            id = R.id.edit_mobile;
            // findChildViewById returns null when no view with that id is found; the order of
            // these checks decides which id is reported when several are absent.
            TextInputEditText commentInput = ViewBindings.findChildViewById(rootView, id);
            if (commentInput == null) {
                break missingId;
            }
            id = R.id.edit_email;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }
            id = R.id.edit_phone;
            TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }
            id = R.id.edit_first_name;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.edit_last_name;
            TextInputEditText subjectInput = ViewBindings.findChildViewById(rootView, id);
            if (subjectInput == null) {
                break missingId;
            }
            id = R.id.edit_first_address;
            TextInputEditText detailsInput = ViewBindings.findChildViewById(rootView, id);
            if (detailsInput == null) {
                break missingId;
            }
            id = R.id.edit_second_address;
            TextInputEditText orderInput = ViewBindings.findChildViewById(rootView, id);
            if (orderInput == null) {
                break missingId;
            }
            id = R.id.edit_suburb;
            TextInputEditText referenceInput = ViewBindings.findChildViewById(rootView, id);
            if (referenceInput == null) {
                break missingId;
            }
            id = R.id.edit_postcode;
            TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }
            id = R.id.input_mobile;
            // From here the lookups move to the TextInputLayout ids, in the same sequence as the
            // edit ids above.
            TextInputLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout == null) {
                break missingId;
            }
            id = R.id.input_email;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }
            id = R.id.input_phone;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }
            id = R.id.input_first_name;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }
            id = R.id.input_last_name;
            TextInputLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
            if (subjectLayout == null) {
                break missingId;
            }
            id = R.id.input_first_address;
            TextInputLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }
            id = R.id.input_second_address;
            TextInputLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
            if (orderLayout == null) {
                break missingId;
            }
            id = R.id.input_suburb;
            TextInputLayout referenceLayout = ViewBindings.findChildViewById(rootView, id);
            if (referenceLayout == null) {
                break missingId;
            }
            id = R.id.input_postcode;
            TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }
            id = R.id.personal_details_submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = R.id.date_of_birth_picker;
            PickerLayoutView pickerView = ViewBindings.findChildViewById(rootView, id);
            if (pickerView == null) {
                break missingId;
            }
            id = R.id.registration_personal_details_country_spinner;
            SpinnerInputLayoutView typeSpinnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (typeSpinnerLayout == null) {
                break missingId;
            }
            id = R.id.registration_personal_details_state_spinner;
            SpinnerInputLayoutView categorySpinnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (categorySpinnerLayout == null) {
                break missingId;
            }
            // Reached only after all twenty-two lookups succeed; the cast throws
            // ClassCastException if the root is not a NestedScrollView.
            return new FeedbackDetailsBinding((NestedScrollView) rootView, commentInput, emailInput, phoneInput, nameInput, subjectInput, detailsInput, orderInput, referenceInput, messageInput, commentLayout, emailLayout, phoneLayout, nameLayout, subjectLayout, detailsLayout, orderLayout, referenceLayout, messageLayout, submitButton, pickerView, typeSpinnerLayout, categorySpinnerLayout);
        }
        // getResourceName maps the numeric id to its full package:type/entry name so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Signalled as a NullPointerException; no partially filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
