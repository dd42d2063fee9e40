/*
 * Supplies the view stored in AddressFeedbackModule as a Dagger Factory; get() throws
 * NullPointerException when the module holds a null view.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.address;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddressFeedbackViewProvider implements Factory {
    public final AddressFeedbackModule module;

    public AddressFeedbackViewProvider(AddressFeedbackModule instance) {
      this.module = instance;
    }

    @Override
    public final Object get() {
      AddressFeedbackPresenter.AddressFeedbackView instance = module.view;
      Preconditions.checkNotNullFromProvides(instance);
      return instance;
    }
}
