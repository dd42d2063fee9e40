/*
 * Holds typed references to the views of the registration_opal_question layout, so callers need
 * not look them up themselves. inflate builds the layout with no parent and hands it to bind. bind
 * looks up the close, yes and no children in that order and builds the binding only when all three
 * are found. The first missing child ends the search with a NullPointerException that names its
 * resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;

/**
 * Binding of the registration question screen: close, then yes (has a card) and no.
 */
public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button registrationOpalQuestionYes;

    @NonNull
    public final Button registrationOpalQuestionNo;

    private ButtonRowBinding(@NonNull ConstraintLayout root, @NonNull ImageButton closeButton,
            @NonNull Button registrationOpalQuestionYes, @NonNull Button registrationOpalQuestionNo) {
        this.root = root;
        this.closeButton = closeButton;
        this.registrationOpalQuestionYes = registrationOpalQuestionYes;
        this.registrationOpalQuestionNo = registrationOpalQuestionNo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout is attached nowhere, so the caller
        // adds getRoot() to its own hierarchy.
        return bind(inflater.inflate(R.layout.registration_opal_question, null, false));
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds the id that
        // was not found. For example, if close and yes are found but no is missing, id stays at
        // registration_opal_question_no, which the exception then names.
        int id = R.id.registration_opal_question_close;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.registration_opal_question_yes;
            Button yes = ViewBindings.findChildViewById(rootView, id);
            if (yes != null) {
                id = R.id.registration_opal_question_no;
                Button no = ViewBindings.findChildViewById(rootView, id);
                if (no != null) {
                    // The root view is cast as it stands, so bind expects the layout's root to be
                    // a ConstraintLayout.
                    return new ButtonRowBinding((ConstraintLayout) rootView, closeButton, yes, no);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
