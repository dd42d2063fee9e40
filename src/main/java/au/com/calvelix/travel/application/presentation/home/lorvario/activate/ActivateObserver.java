/*
 * Receives the result of one activation request started by ActivateLorvaRioPresenter.submit and
 * acts on the presenter's fields directly. onSubscribe stores the subscription so the presenter
 * can dispose it, and onNext finishes the screen in one of two ways. onComplete and onError both
 * clear the subscription, hide the progress and restore the toolbar title; onError also logs the
 * failure and shows an error.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.activate;

import au.com.calvelix.travel.application.domain.models.FlowName;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import app.error.RequestFailedException;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;

import reactive.Observer2;

public final class ActivateObserver implements Observer2<Unit> {
    public final ActivateLorvaRioPresenter presenter;

    public ActivateObserver(ActivateLorvaRioPresenter activateLorvaRioPresenter) {
        this.presenter = activateLorvaRioPresenter;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Lets the presenter's onDestroy dispose this request.
        this.presenter.disposable = disposable;
    }

    @Override
    public final void onNext(Unit unit) {
        ActivateLorvaRioPresenter activateLorvaRioPresenter = this.presenter;
        LorvaRio card = activateLorvaRioPresenter.card;
        ActivateLorvaRioPresenter.ActivateView activateView = activateLorvaRioPresenter.view;
        // A non-null card means the screen was opened with an LorvaRio. Otherwise it came from a
        // scan, and the scan is handed back to the caller.
        if (card != null) {
            activateView.showSuccessAndFinish();
        } else {
            activateView.returnScanResult(activateLorvaRioPresenter.scan);
        }
    }

    @Override
    public final void onComplete() {
        ActivateLorvaRioPresenter activateLorvaRioPresenter = this.presenter;
        // This reset undoes what submit set up: the progress it showed and the toolbar title it
        // changed.
        activateLorvaRioPresenter.disposable = null;
        activateLorvaRioPresenter.progress.hide();
        activateLorvaRioPresenter.toolbar.setTitle(R.string.activate_toolbar_title);
    }

    @Override
    public final void onError(Throwable th) {
        ActivateLorvaRioPresenter activateLorvaRioPresenter = this.presenter;
        activateLorvaRioPresenter.disposable = null;
        activateLorvaRioPresenter.progress.hide();
        activateLorvaRioPresenter.toolbar.setTitle(R.string.activate_toolbar_title);
        // Every failure is logged under FlowName.ACTIVATECARD before it is handled.
        activateLorvaRioPresenter.analytics.logException(th, FlowName.ACTIVATECARD);
        // A RequestFailedException is shown as a dialog plus a field error, and the button is
        // disabled. Any other error goes to the presenter's errorHandler together with its
        // dispatcher.
        if (th instanceof RequestFailedException) {
            ActivateLorvaRioPresenter.ActivateView activateView = activateLorvaRioPresenter.view;
            activateView.showErrorDialog();
            activateLorvaRioPresenter.cardLookup.setError(R.string.activate_card_lookup_error);
            activateView.disableSubmit();
            return;
        }
        activateLorvaRioPresenter.errorHandler.reportError(th, activateLorvaRioPresenter.dispatcher);
    }
}
