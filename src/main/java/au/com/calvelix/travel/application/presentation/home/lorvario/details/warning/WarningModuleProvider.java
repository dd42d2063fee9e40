package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning;

/**
 * Supplies the view kept on the WarningViewRelay, read fresh from the module on every get call.
 */
public final class WarningModuleProvider implements Lb.e {
    public final WarningViewRelay module;

    @Override
    public final Object get() {
        CardDetailsWarningPresenter.CardDetailsWarningSurface view = this.module.view;
        Lb.d_2.d(view);
        return view;
    }

    public WarningModuleProvider(WarningViewRelay module) {
        this.module = module;
    }
}
