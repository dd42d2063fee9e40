/*
 * Runs the card activation flow behind ActivateView. onCreate stores the card from EXTRA_CARD as
 * either an LorvaRio or a ParcelableLorvaRioScan, and onViewReady shows its number formatted. Once
 * the validator group reports complete, submit sends the card number and the text of cardLookup to
 * a CardLinkTask on the background scheduler. The ActivateObserver subscribed there writes back
 * into disposable, progress and toolbar, and chooses the view's outcome. The activity's setupViews
 * sets cardLookup and its validator entry, so submit depends on that having run.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.activate;

import app.activatecard.ActivateCardRunnable;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan;

import app.contracts.ErrorReporter;
import app.contracts.AnalyticsComponent;
import app.contracts.ExceptionLogger;
import app.ui.CardView2;
import contracts.ProgressIndicator;
import app.contracts.ToolbarController;


import io.reactivex.rxjava3.disposables.Disposable;

import app.format.CardNumberFormat;
import app.format.ValidatorGroup;

import mvp.BasePresenter;

import app.navigation.ActivityTaskDispatcher;

import io.reactivex.rxjava3.core.Observable;

import app.ui.ResourceProvider;
import providers.TaskDispatcher;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import reactive.Observable2;

import schedulers.SchedulerPool;

import app.tasks.CardLinkTask;

import app.validation.FixedLengthField;

import javax.inject.Inject;

public final class ActivateLorvaRioPresenter extends BasePresenter {
    /**
     * Set by the activity's setupViews, not by the constructor; null before that.
     */
    public FixedLengthField cardLookup;
    /**
     * onCreate sets exactly one of card and scan and leaves the other null; card being non-null
     * decides every branch that picks between them.
     */
    public LorvaRio card;
    public ParcelableLorvaRioScan scan;
    /**
     * Held while an activation request runs: ActivateObserver sets it on subscribe and clears it
     * on completion or error, and onDestroy disposes it.
     */
    public Disposable disposable;
    public final ValidatorGroup validator = new ValidatorGroup();
    public final CardNumberFormat formatter = new CardNumberFormat();
    /**
     * Passed to errorHandler.reportError when a request fails with any error other than a
     * RequestFailedException.
     */
    public final ActivateCardRunnable dispatcher = new ActivateCardRunnable(this);
    public final ResourceProvider stringProvider;
    public final ActivateView view;
    public final LorvaRioRepository lorvaRioRepository;
    public final TaskDispatcher taskDispatcher;
    public final ToolbarController toolbar;
    public final ProgressIndicator progress;
    public final ErrorReporter errorHandler;
    public final AnalyticsComponent messageDisplay;
    public final ExceptionLogger analytics;

    @Inject
    public ActivateLorvaRioPresenter(ResourceProvider resourceProvider, ActivateView activateView, LorvaRioRepository lorvaRioRepository, ActivityTaskDispatcher activityTaskDispatcher, ToolbarController toolbarController, ProgressIndicator progressIndicator, ErrorReporter errorReporter, AnalyticsComponent messageDisplay, ExceptionLogger exceptionLogger) {
        this.stringProvider = resourceProvider;
        this.view = activateView;
        this.lorvaRioRepository = lorvaRioRepository;
        this.taskDispatcher = activityTaskDispatcher;
        this.toolbar = toolbarController;
        this.progress = progressIndicator;
        this.errorHandler = errorReporter;
        this.messageDisplay = messageDisplay;
        this.analytics = exceptionLogger;
    }

    @Override
    public final void onViewReady() {
        String str;
        LorvaRio lorvaRio = this.card;
        if (lorvaRio != null) {
            // Uses the card's serial number, or the scanned card number when the screen was opened
            // from a scan.
            str = lorvaRio.serialNumber;
        } else {
            str = this.scan.mCardNumber;
        }
        // formatter.convert returns an Object, which is cast here to the CharSequence the view
        // shows.
        CharSequence cardNumber = (CharSequence) this.formatter.convert(str);
        this.view.showCardName(cardNumber);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        // The bundle must carry EXTRA_CARD; any parcelable other than the two accepted types
        // throws an IllegalStateException.
        Parcelable parcelable = bundle.getParcelable("EXTRA_CARD");
        if (parcelable instanceof LorvaRio) {
            this.card = (LorvaRio) parcelable;
        } else if (parcelable instanceof ParcelableLorvaRioScan) {
            this.scan = (ParcelableLorvaRioScan) parcelable;
        } else {
            throw new IllegalStateException("Unsupported card class " + parcelable.getClass().getCanonicalName());
        }
    }

    @Override
    public final void onDestroy() {
        Disposable disposable = this.disposable;
        if (disposable != null) {
            // Disposing stops the observer from receiving a result after the screen is gone; the
            // field is then cleared.
            disposable.dispose();
            this.disposable = null;
        }
    }

    @Override
    public final void onResume() {
        this.messageDisplay.trackScreen(this.stringProvider.getString(R.string.activate_lorva_rio_message_2, new Object[0]));
    }

    public final void submit() {
        // When any validator is incomplete, no request is sent and the button is disabled instead.
        if (this.validator.allComplete()) {
            Object value = this.cardLookup.value;
            // A null field value becomes an empty string before it is sent.
            String str = value != null ? ((CharSequence) value).toString() : "";
            // Progress and the toolbar title change now; ActivateObserver hides the progress and
            // resets the title on completion or error.
            this.progress.show();
            this.toolbar.setTitle(R.string.activate_lorva_rio_toolbar_title);
            String str2;
            LorvaRio lorvaRio = this.card;
            if (lorvaRio != null) {
                str2 = lorvaRio.serialNumber;
            } else {
                str2 = this.scan.mCardNumber;
            }
            // CardLinkTask gets the repository, the card or scan number, and the entered text;
            // subscribeOn moves the call onto the background scheduler.
            Observable observable = Observable2.fromCallable(new CardLinkTask(this.lorvaRioRepository, str2, str)).subscribeOn(SchedulerPool.background);
            // The task dispatcher wraps the observable before ActivateObserver subscribes, and
            // each submit starts a new subscription.
            this.taskDispatcher.dispatch(observable).subscribe(new ActivateObserver(this));
            return;
        }
        this.view.disableSubmit();
    }

    public interface ActivateView {
        void disableSubmit();

        void enableSubmit();

        void returnScanResult(ParcelableLorvaRioScan parcelableLorvaRioScan);

        void showAlreadyActivatedDialog();

        void showCardName(CharSequence charSequence);

        void showErrorDialog();

        void showSuccessAndFinish();
    }
}
