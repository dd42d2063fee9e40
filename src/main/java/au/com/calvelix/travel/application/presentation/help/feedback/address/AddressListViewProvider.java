/*
 * Supplies the view held by AddressListModule as a Dagger Factory; get() throws
 * NullPointerException if that view is null, failing at injection time.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressListViewProvider implements Factory {
    public final AddressListModule module;

    public AddressListViewProvider(AddressListModule instance) {
      this.module = instance;
    }

    @Override
    public final Object get() {
      AddressListPresenter.AddressListView instance = module.view;
      Preconditions.checkNotNullFromProvides(instance);
      return instance;
    }
}
