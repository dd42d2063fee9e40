/*
 * Presenter for the reset-login screen: it holds the view that can be sent to the reset-password
 * or retrieve-username flows. In onResume it resolves the title_reset_login_details string and
 * logs it as a screen view.
 */
package au.com.calvelix.travel.application.presentation.home.signin;

import app.contracts.AnalyticsComponent;
import au.com.calvelix.travel.application.R;
import mvp.BasePresenter;
import app.ui.ResourceProvider;

import javax.inject.Inject;

public final class ResetLoginDetailsPresenter extends BasePresenter {

    public interface ResetLoginDetailsView {

        void goToResetPassword();

        void goToRetrieveUsername();
    }


    public final ResetLoginDetailsView view;
    public final AnalyticsComponent messenger;
    public final ResourceProvider strings;

    /**
     * ResetLoginDetailsActivity.initPresenter builds this by hand. Nothing here null-checks the
     * arguments, so a null messenger or strings fails only once onResume runs.
     */
    @Inject
    public ResetLoginDetailsPresenter(final ResetLoginDetailsView view,
                                      final AnalyticsComponent messenger,
                                      final ResourceProvider stringResourceProvider) {

        this.view = view;
        this.messenger = messenger;
        this.strings = stringResourceProvider;
    }

    @Override
    public final void onResume() {
        String message = strings.getString(R.string.title_reset_login_details);
        messenger.logScreenView(message);
    }
}
