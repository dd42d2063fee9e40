package au.com.calvelix.travel.application.presentation.help.feedback.address;

public final class AddressFeedbackViewProvider implements Lb.e {
    public final AddressFeedbackModule module;

    public AddressFeedbackViewProvider(AddressFeedbackModule instance) {
      this.module = instance;
    }

    @Override
    public final Object get() {
      AddressFeedbackPresenter.AddressFeedbackView instance = module.view;
      Lb.d_2.d(instance);
      return instance;
    }
}
