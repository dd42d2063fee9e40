/*
 * Immutable holder for one reset-password navigator, which a factory later supplies for injection.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

public final class AddCardProviderHolder {

    public final ResetPasswordFragment.ResetPasswordNavigator navigator;

    public AddCardProviderHolder(ResetPasswordFragment.ResetPasswordNavigator resetPasswordNavigator) {
        this.navigator = resetPasswordNavigator;
    }
}
