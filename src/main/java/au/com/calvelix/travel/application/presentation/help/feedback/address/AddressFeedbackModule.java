/*
 * Holds the address-feedback view so AddressFeedbackViewProvider can hand it to Dagger.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

public final class AddressFeedbackModule {
    public final AddressFeedbackPresenter.AddressFeedbackView view;

    public AddressFeedbackModule(final AddressFeedbackPresenter.AddressFeedbackView view) {
        this.view = view;
    }
}
