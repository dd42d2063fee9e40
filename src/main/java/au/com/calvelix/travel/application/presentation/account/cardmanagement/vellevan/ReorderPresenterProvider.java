package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan;

/**
 * Supplies the reorder view stored in the holder it was built with.
 */
public final class ReorderPresenterProvider implements Lb.e<ReorderOpalCardsPresenter.ReorderView> {
    public final ViewSurfaceHolder component;

    public ReorderPresenterProvider(ViewSurfaceHolder component) {
        this.component = component;
    }

    @Override
    public final ReorderOpalCardsPresenter.ReorderView get() {
        // The field is read on every call, so the next get sees any later change to the holder.
        ReorderOpalCardsPresenter.ReorderView view = component.viewSurface;
        Lb.d_2.d(view);
        return view;
    }
}
