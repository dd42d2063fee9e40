/*
 * Carries the screen's View instance so ViewImageViewFactory can provide it.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.viewimage;

public final class ViewImageViewModule {
    public final ViewImagePresenter.View view;

    public ViewImageViewModule(ViewImagePresenter.View view) {
        this.view = view;
    }
}
