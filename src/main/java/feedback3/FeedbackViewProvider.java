package feedback3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that returns the module's FeedbackView on every get. checkNotNullFromProvides
 * throws if the module was built with null.
 */
public final class FeedbackViewProvider implements Factory {
    public final FeedbackViewModule module;

    public FeedbackViewProvider(FeedbackViewModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        FeedbackPresenter.FeedbackView view = module.view;
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }
}
