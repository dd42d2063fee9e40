/*
 * Supplies the view surface held by a GlobalMessageViewHolder as a provider value: get asks the
 * holder for it on each call, passes it through ProvisionChecks.checkProvided, and returns it as a
 * plain Object.
 */
package au.com.calvelix.travel.application.presentation.home.globalmessage;

import inject.ProviderFactory;
import inject.ProvisionChecks;

public final class GlobalMessageFactory implements ProviderFactory {
    public final GlobalMessageViewHolder module;

    public GlobalMessageFactory(GlobalMessageViewHolder globalMessageViewHolder) {
        this.module = globalMessageViewHolder;
    }

    @Override
    public final Object get() {
        GlobalMessagePresenter.GlobalMessageView viewSurface = this.module.getViewSurface();
        ProvisionChecks.checkProvided(viewSurface);
        return viewSurface;
    }
}
