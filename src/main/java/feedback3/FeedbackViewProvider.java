package feedback3;

public final class FeedbackViewProvider implements Lb.e {
    public final FeedbackViewModule module;

    public FeedbackViewProvider(FeedbackViewModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // Returns the module's view, the same object on every call.
        FeedbackPresenter.FeedbackView view = module.view;
        Lb.d_2.d(view);
        return view;
    }
}
