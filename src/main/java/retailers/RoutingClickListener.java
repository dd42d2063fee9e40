/*
 * One listener class serves two targets chosen by kind. Kind 0 moves the RetailersFragment camera,
 * and any other kind sends a ResetLoginDetailsActivity's presenter view to the reset-password
 * screen.
 */
package retailers;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.retailers.RetailersFragment;
import au.com.calvelix.travel.application.presentation.home.signin.ResetLoginDetailsActivity;

public final class RoutingClickListener implements View.OnClickListener {

    /**
     * The target's runtime type must match kind, or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public RoutingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind){
            case 0:
                ((RetailersFragment)this.target).moveCameraToLastLocation();
                break;
            default:
                ((ResetLoginDetailsActivity)this.target).presenter.view.goToResetPassword();
                break;
        }
    }
}
