/*
 * Dagger factory that hands out the warning view surface held by a WarningViewRelay, asking the
 * relay again on every get call.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.warning;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WarningModuleProvider implements Factory {
    public final WarningViewRelay module;

    @Override
    public final Object get() {
        CardDetailsWarningPresenter.CardDetailsWarningSurface view = this.module.getViewSurface();
        // Throws NullPointerException when the relay has no surface, so a null is never returned.
        Preconditions.checkNotNullFromProvides(view);
        return view;
    }

    public WarningModuleProvider(WarningViewRelay module) {
        this.module = module;
    }
}
