/*
 * Holds a code-entry form: a text input with its layout, a hint, a progress bar, a message and a
 * button, under a ConstraintLayout root. bind fills every field from the given root with
 * findViewById, matching each resource ID to a field by argument position. getRoot returns that
 * same root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Contains an input field, two text views, a progress bar and a button.
 *
 * Provides access to the various views.
 */
public final class ProgressFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputEdit;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button submitButton;

    /**
     * Stored as given. hintText and messageText are both TextViews, so their argument order
     * decides which text lands in which field.
     */
    public ProgressFormBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputEdit,
            @NonNull TextView hintText, @NonNull ProgressBar progressBar,
            @NonNull TextView messageText, @NonNull Button submitButton) {
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.hintText = hintText;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** Binds the view_progress_form layout inflated as [rootView]. */
    @NonNull
    public static ProgressFormBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws. IDs map by position:
        // verification_code to inputLayout, verification_code_value to inputEdit, hint to
        // hintText, loading to progressBar, new_code_sent to messageText and resend_code to
        // submitButton. findViewById gives null for an absent ID, and that null is stored as is. A
        // view of the wrong type fails with a ClassCastException.
        return new ProgressFormBinding((ConstraintLayout) rootView,
                rootView.findViewById(au.com.calvelix.travel.R.id.cpc_registration_code_verification_code),
                rootView.findViewById(au.com.calvelix.travel.R.id.cpc_registration_code_verification_code_value),
                rootView.findViewById(au.com.calvelix.travel.R.id.cpc_registration_code_verification_hint),
                rootView.findViewById(au.com.calvelix.travel.R.id.cpc_registration_code_verification_loading),
                rootView.findViewById(au.com.calvelix.travel.R.id.cpc_registration_code_verification_new_code_sent),
                rootView.findViewById(au.com.calvelix.travel.R.id.cpc_registration_code_verification_resend_code));
    }
}
