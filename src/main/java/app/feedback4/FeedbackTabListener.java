/*
 * Switches the feedback activity between its two tabs. Tab 0 calls showFeedbackFragment, and tab 1
 * shows the help fragment and hides the feedback fragment. Any other position is ignored, as are
 * reselect and unselect events.
 */
package app.feedback4;

import au.com.calvelix.travel.application.presentation.help.feedback.send.SendFeedbackActivity;

import com.google.android.material.tabs.TabLayout;

public final class FeedbackTabListener implements TabLayout.OnTabSelectedListener {
    public final SendFeedbackActivity activity;

    public FeedbackTabListener(final SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        final int position = tab.getPosition();
        final SendFeedbackActivity activity = this.activity;
        if (position == 0) {
            activity.showFeedbackFragment();
        } else {
            if (position != 1) {
                return;
            }

            // Show and hide are committed as two separate transactions, help first. Each commit is
            // scheduled on its own rather than applied as one atomic change.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(activity.helpFragment)
                    .commit();

            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .hide(activity.feedbackFragment)
                    .commit();
        }
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
    }
}
