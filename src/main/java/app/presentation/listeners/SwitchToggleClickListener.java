/*
 * Toggles the confirmation screen's first check box when its row is clicked. It then announces the
 * new state through the clicked view.
 */
package app.presentation.listeners;

import android.view.View;

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.ConfirmTopUpActivity;

public final class SwitchToggleClickListener implements View.OnClickListener {
    public final ConfirmTopUpActivity activity;

    public SwitchToggleClickListener(ConfirmTopUpActivity confirmTopUpActivity) {
        this.activity = confirmTopUpActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfirmTopUpActivity confirmTopUpActivity = this.activity;
        confirmTopUpActivity.binding.firstCheckBox.toggle();
        // The box is read after the toggle, so checked picks the first string and unchecked the
        // second.
        view.announceForAccessibility(confirmTopUpActivity.getText(confirmTopUpActivity.binding.firstCheckBox.isChecked() ? R.string.switch_toggle_click_announce_for_accessibility : R.string.switch_toggle_click_announce_for_accessibility_2));
    }
}
