/*
 * Binds the draft list fragment's recycler view and empty-state text view from its layout into the
 * fragment's fields. unbind clears both fields and may be called only once.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.draft;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FeedbackDraftFragment_ViewBinding implements Unbinder {

    public FeedbackDraftFragment target;

    @UiThread
    public FeedbackDraftFragment_ViewBinding(final FeedbackDraftFragment target, View source) {
        this.target = target;

        // Fails if the view is absent or is not a RecyclerView; the quoted text names the field in
        // the error.
        target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.text_view_empty, "field 'mEmptyTextView'"), R.id.text_view_empty, "field 'mEmptyTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackDraftFragment draftFragment = target;
        // A null target means unbind has already run, so a repeated call throws.
        if (draftFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            draftFragment.mRecyclerView = null;
            draftFragment.mEmptyTextView = null;
        }
    }
}
