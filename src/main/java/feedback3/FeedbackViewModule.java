/*
 * Holds the FeedbackView given at construction so FeedbackViewProvider can supply it.
 */
package feedback3;

public final class FeedbackViewModule {
    public final FeedbackPresenter.FeedbackView view;

    public FeedbackViewModule(final FeedbackPresenter.FeedbackView view) {
        this.view = view;
    }
}
