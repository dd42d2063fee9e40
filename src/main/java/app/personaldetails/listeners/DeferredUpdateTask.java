/*
 * Runnable that asks the presenter held by a PersonalDetailsPresenter.Loader to load details, so
 * the load can be given to anything that runs Runnables.
 */
package app.personaldetails.listeners;

import au.com.calvelix.travel.application.presentation.account.personaldetails.PersonalDetailsPresenter;

public final class DeferredUpdateTask implements Runnable {
    public final PersonalDetailsPresenter.Loader outer;
    public DeferredUpdateTask(PersonalDetailsPresenter.Loader outer) {
        this.outer = outer;
    }
    @Override
    public final void run() {
        outer.presenter.loadDetails();
    }
}
