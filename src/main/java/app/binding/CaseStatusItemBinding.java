/*
 * Keeps references to a title TextView and a FeedbackCaseStatusTextView beneath a ConstraintLayout
 * root. getRoot returns that root as a View for the ViewBinding contract, while getRootLayout
 * returns the same object typed as ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusTextView;

public final class CaseStatusItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FeedbackCaseStatusTextView caseStatusView;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters run title, root, status view; the body assigns the status view before the title,
     * an order that has no effect on the stored result.
     */
    public CaseStatusItemBinding(@NonNull TextView titleText,
            @NonNull ConstraintLayout rootView, @NonNull FeedbackCaseStatusTextView caseStatusView) {
        this.rootView = rootView;
        this.caseStatusView = caseStatusView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** The item's root layout (rootView). */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }
}
