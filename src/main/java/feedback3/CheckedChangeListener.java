/*
 * Sets the fragment's swipeEnabled to the inverse of the checkbox, so checking it makes
 * swipeEnabled false. CancelListener and ConfirmClickListener later save this value.
 */
package feedback3;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final FeedbackListFragment fragment;

    public CheckedChangeListener(FeedbackListFragment feedbackListFragment) {
        this.fragment = feedbackListFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.swipeEnabled = !isChecked;
    }
}
