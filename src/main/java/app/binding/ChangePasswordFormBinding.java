/*
 * Holds typed references to the views of change_password_form: current, new and confirm password
 * fields, each as an edit text plus a Material text input layout, helper texts for the current and
 * new password, a link text and a submit button, all under a LinearLayout root. The constructor is
 * private, so bind is the only way to build one, and inflate goes through bind too. bind resolves
 * the ten children by id in a fixed order and throws on the first absent one, so every field of a
 * built binding holds a found view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for change_password_form: the current, new and confirm password fields, their helpers,
 * the show/hide passwords link and the submit button.
 */
public final class ChangePasswordFormBinding implements ViewBinding {
    /**
     * Unlike the other Java bindings in this package the root field is public, and getRoot returns
     * the same view.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextInputEditText inputFormCurrentPassword;
    @NonNull
    public final TextInputLayout inputFormCurrentPasswordTextInput;
    @NonNull
    public final TextView inputFormCurrentPasswordHelper;
    @NonNull
    public final TextInputEditText inputFormNewPassword;
    @NonNull
    public final TextInputLayout inputFormNewPasswordTextInput;
    @NonNull
    public final TextView inputFormNewPasswordHelper;
    /**
     * The confirm field has an edit text and a text input layout but, unlike the current and new
     * password fields, no helper text view.
     */
    @NonNull
    public final TextInputEditText inputFormConfirmPassword;
    @NonNull
    public final TextInputLayout inputFormConfirmPasswordTextInput;
    @NonNull
    public final TextView inputFormLinkText;
    @NonNull
    public final Button inputFormSubmitBtn;

    /**
     * Private: callers get instances only through bind or inflate, so no binding exists with an
     * unresolved view.
     */
    private ChangePasswordFormBinding(@NonNull LinearLayout rootView,
            @NonNull TextInputEditText inputFormCurrentPassword,
            @NonNull TextInputLayout inputFormCurrentPasswordTextInput,
            @NonNull TextView inputFormCurrentPasswordHelper,
            @NonNull TextInputEditText inputFormNewPassword,
            @NonNull TextInputLayout inputFormNewPasswordTextInput,
            @NonNull TextView inputFormNewPasswordHelper,
            @NonNull TextInputEditText inputFormConfirmPassword,
            @NonNull TextInputLayout inputFormConfirmPasswordTextInput,
            @NonNull TextView inputFormLinkText, @NonNull Button inputFormSubmitBtn) {
        this.rootView = rootView;
        this.inputFormCurrentPassword = inputFormCurrentPassword;
        this.inputFormCurrentPasswordTextInput = inputFormCurrentPasswordTextInput;
        this.inputFormCurrentPasswordHelper = inputFormCurrentPasswordHelper;
        this.inputFormNewPassword = inputFormNewPassword;
        this.inputFormNewPasswordTextInput = inputFormNewPasswordTextInput;
        this.inputFormNewPasswordHelper = inputFormNewPasswordHelper;
        this.inputFormConfirmPassword = inputFormConfirmPassword;
        this.inputFormConfirmPasswordTextInput = inputFormConfirmPasswordTextInput;
        this.inputFormLinkText = inputFormLinkText;
        this.inputFormSubmitBtn = inputFormSubmitBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangePasswordFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Created detached; with attachToParent true it is added below, and then parent must not
        // be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.change_password_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Same lookup path as for a root inflated elsewhere and passed straight to bind.
        return bind(root);
    }

    @NonNull
    public static ChangePasswordFormBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a break leaves the block it still holds the
        // id that failed.
        int id;
        missingId: {
            id = R.id.input_form_current_password;
            // The edit text and its text input layout have separate ids and are checked
            // separately, so a layout missing either one fails.
            TextInputEditText currentPassword = ViewBindings.findChildViewById(rootView, id);
            if (currentPassword == null) {
                break missingId;
            }
            id = R.id.input_form_current_password_text_input;
            TextInputLayout currentPasswordTextInput = ViewBindings.findChildViewById(rootView, id);
            if (currentPasswordTextInput == null) {
                break missingId;
            }
            id = R.id.input_form_current_password_helper;
            TextView currentPasswordHelper = ViewBindings.findChildViewById(rootView, id);
            if (currentPasswordHelper == null) {
                break missingId;
            }
            id = R.id.input_form_new_password;
            TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
            if (newPassword == null) {
                break missingId;
            }
            id = R.id.input_form_new_password_text_input;
            TextInputLayout newPasswordTextInput = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordTextInput == null) {
                break missingId;
            }
            id = R.id.input_form_new_password_helper;
            TextView newPasswordHelper = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordHelper == null) {
                break missingId;
            }
            id = R.id.input_form_confirm_password;
            TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (confirmPassword == null) {
                break missingId;
            }
            id = R.id.input_form_confirm_password_text_input;
            TextInputLayout confirmPasswordTextInput = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordTextInput == null) {
                break missingId;
            }
            id = R.id.input_form_link_text;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }
            id = R.id.input_form_submit_btn;
            Button submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }
            // All ten lookups succeeded; the arguments follow the constructor's order, and the
            // cast needs a LinearLayout root.
            return new ChangePasswordFormBinding((LinearLayout) rootView, currentPassword,
                    currentPasswordTextInput, currentPasswordHelper, newPassword,
                    newPasswordTextInput, newPasswordHelper, confirmPassword,
                    confirmPasswordTextInput, linkText, submitBtn);
        }
        // For example, if input_form_new_password_helper is the only missing view, the
        // current-password and new-password lookups before it pass, id then holds the helper's id,
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
