/*
 * Wraps presenter submission as a Runnable so it can go anywhere one is accepted; the presenter is
 * fixed at construction and submit() runs on whichever thread calls run().
 */
package app.activatecard;

import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioPresenter;

/**
* Calls {@link ActivateLorvaRioPresenter#submit()} when run.
*/
public final class ActivateCardRunnable implements Runnable
{
    public final ActivateLorvaRioPresenter presenter;

    public ActivateCardRunnable(ActivateLorvaRioPresenter activateLorvaRioPresenter)
    {
        presenter = activateLorvaRioPresenter;
    }

    @Override
    public void run()
    {
        presenter.submit();
    }
}
