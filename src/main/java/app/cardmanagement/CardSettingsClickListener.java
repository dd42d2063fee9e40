/*
 * Click handler that forwards a tap to the settings activity's presenter view to open the
 * manage-card screen; it keeps no state beyond that activity.
 */
package app.cardmanagement;

import android.view.View;

import au.com.calvelix.travel.application.presentation.account.cardmanagement.CardManagementSettingsActivity;

public final class CardSettingsClickListener implements View.OnClickListener {
    public final CardManagementSettingsActivity activity;

    public CardSettingsClickListener(CardManagementSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.presenter.view.openManageCardView();
    }
}
