/*
 * One listener class serves two kinds of target, chosen by an integer. Kind 0 toggles the
 * confirmation screen's second check box and announces its state; any other kind passes the click
 * to ClickableComponent.handleClick. The target is cast per kind, so each kind must be paired with
 * a matching target type.
 */
package app.presentation.listeners;

import android.view.KeyEvent;
import android.view.View;

import app.widget.ClickableComponent;

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.ConfirmTopUpActivity;

public final class CheckToggleClickListener implements View.OnClickListener {
    // 0 toggles the confirmation check box, anything else forwards the click to the component
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckToggleClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ConfirmTopUpActivity confirmTopUpActivity = (ConfirmTopUpActivity) this.target;
                confirmTopUpActivity.binding.secondCheckBox.toggle();
                // The box is read after the toggle, so checked announces the first string and
                // unchecked the second.
                view.announceForAccessibility(confirmTopUpActivity.getText(confirmTopUpActivity.binding.secondCheckBox.isChecked() ? R.string.check_toggle_click_announce_for_accessibility : R.string.check_toggle_click_announce_for_accessibility_2));
                return;
            default:
                ClickableComponent.handleClick((ClickableComponent) this.target, view);
                return;
        }
    }
}
