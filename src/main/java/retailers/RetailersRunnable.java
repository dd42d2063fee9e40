/*
 * When run, notifies the presenter's view first and then passes a fixed retailers URL to
 * distanceFormatter.showDialog.
 */
package retailers;

import au.com.calvelix.travel.application.presentation.help.retailers.RetailerPresenter;

public final class RetailersRunnable implements Runnable {

    public final RetailerPresenter owner;

    public RetailersRunnable(RetailerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RetailerPresenter presenter = this.owner;
        presenter.view.onOpenRetailersWebsite();
        presenter.distanceFormatter.showDialog("https://transit.example/retailers#/");
    }
}
