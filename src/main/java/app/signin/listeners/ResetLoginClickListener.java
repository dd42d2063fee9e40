/*
 * Click listener that moves the reset-login screen to the retrieve-username step by calling
 * goToRetrieveUsername on the activity presenter's view. The clicked view is not used.
 */
package app.signin.listeners;

import android.view.View;

import au.com.calvelix.travel.application.presentation.home.signin.ResetLoginDetailsActivity;

public final class ResetLoginClickListener implements View.OnClickListener {
    public final ResetLoginDetailsActivity activity;

    public ResetLoginClickListener(final ResetLoginDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.presenter.view.goToRetrieveUsername();
    }
}
