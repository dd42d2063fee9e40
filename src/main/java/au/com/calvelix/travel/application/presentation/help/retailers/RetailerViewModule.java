/*
 * Carries the retailer screen's View instance so RetailerViewFactory can provide it.
 */
package au.com.calvelix.travel.application.presentation.help.retailers;

public final class RetailerViewModule {

    public final RetailerPresenter.View view;

    public RetailerViewModule(RetailerPresenter.View view) {
        this.view = view;
    }

}
