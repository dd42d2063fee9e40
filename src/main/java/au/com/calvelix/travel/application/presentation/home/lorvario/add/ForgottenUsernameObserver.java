/*
 * Rx observer for a forgotten-username request on a ForgotPasswordPresenter. A response and an
 * error both clear the token store and set the screen title to the add-card title before anything
 * else. On a response, the result flag picks which analytics event is tracked and which
 * confirmation title and message the presenter's navigator shows. Errors are sorted by type into a
 * retry prompt, a sync confirmation, a form reset or the session tracker's handler.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.add;

import au.com.calvelix.travel.application.data.api.reponses.SendForgottenUsernameResponse;

import app.callbacks.lorvario.ActionRunnable;
import app.contracts.AnalyticsComponent;
import app.error.BusinessErrorException;
import app.error.ClientErrorException;
import app.error.CredentialMismatchException;
import app.error.SyncException;
import app.ui.CardView2;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

public final class ForgottenUsernameObserver implements Observer {

    public final ForgotPasswordPresenter presenter;

    public ForgottenUsernameObserver(ForgotPasswordPresenter forgotPasswordPresenter) {
        this.presenter = forgotPasswordPresenter;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.presenter.subscriptions.add(disposable);
    }

    @Override
    public final void onNext(Object obj) {
        SendForgottenUsernameResponse sendForgottenUsernameResponse = (SendForgottenUsernameResponse) obj;
        ForgotPasswordPresenter presenter = this.presenter;
        presenter.tokenStore.clear();
        // Runs before the branch, so the tokens and title are reset whichever confirmation
        // follows.
        presenter.screenTracker.setTitle(presenter.resourceProvider.getString(R.string.add_lorva_rio_title, new Object[0]));
        boolean result = sendForgottenUsernameResponse.result;
        CardView2 navigator = presenter.navigator;
        AnalyticsComponent messageDisplay = presenter.messageDisplay;
        // A true result tracks trackUsernameSent and shows the _2 title and message. False tracks
        // trackUsernameNotFound and shows the _3 pair.
        if (result) {
            messageDisplay.trackUsernameSent(presenter.resultState);

            navigator.showConfirmation(presenter.resourceProvider.getString(R.string.forgotten_username_title_2), presenter.resourceProvider.getString(R.string.forgotten_username_message_2));
        } else {

            messageDisplay.trackUsernameNotFound(presenter.resultState);
            navigator.showConfirmation(presenter.resourceProvider.getString(R.string.forgotten_username_title_3), presenter.resourceProvider.getString(R.string.forgotten_username_message_3));
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        ForgotPasswordPresenter presenter = this.presenter;
        presenter.tokenStore.clear();
        presenter.screenTracker.setTitle(presenter.resourceProvider.getString(R.string.add_lorva_rio_title, new Object[0]));
        // The checks run in order: credential mismatch first, then SyncException, which tracks an
        // error and shows the base title and message, then client or business errors.
        if (throwable instanceof CredentialMismatchException) {
            presenter.view.showRetryPrompt();
        } else if (throwable instanceof SyncException) {

            presenter.messageDisplay.trackUsernameError(presenter.resultState);
            presenter.navigator.showConfirmation(presenter.resourceProvider.getString(R.string.forgotten_username_title), presenter.resourceProvider.getString(R.string.forgotten_username_message));
        } else if ((throwable instanceof ClientErrorException) || (throwable instanceof BusinessErrorException)) {
            presenter.view.resetForm();
        } else {
            // Any error that matched no case goes to handleError, with an action built around this
            // observer.
            presenter.sessionTracker.handleError(throwable, new ActionRunnable(this, 0));
        }
    }
}
