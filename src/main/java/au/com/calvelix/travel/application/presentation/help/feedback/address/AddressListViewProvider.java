package au.com.calvelix.travel.application.presentation.help.feedback.address;

public final class AddressListViewProvider implements Lb.e {
    public final AddressListModule module;

    public AddressListViewProvider(AddressListModule instance) {
      this.module = instance;
    }

    @Override
    public final Object get() {
      AddressListPresenter.AddressListView instance = module.view;
      Lb.d_2.d(instance);
      return instance;
    }
}
