/*
 * Holds the address-list view for AddressListViewProvider to supply through Dagger.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

public final class AddressListModule {
    public final AddressListPresenter.AddressListView view;

    public AddressListModule(final AddressListPresenter.AddressListView view) {
        this.view = view;
    }
}
