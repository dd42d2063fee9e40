/*
 * Runs a card scan screen: while resumed it listens for NFC adapter changes and card events and
 * updates the screen through CardScanView. ready records whether NFC exists and is on, and state
 * is a phase number that updateScanState moves between. A scanned card causes a vibration and,
 * when scanEnabled is true, a lookup of its serial among recent cards that ends in an accepted or
 * rejected view. onResume registers the listeners and onPause removes them, so the two must
 * alternate.
 */
package app.lorvario.scan;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;

import app.cardevents.CardEventRegistry;
import app.analytics3.AccessibilityAnnouncer;
import app.contracts.AnalyticsComponent;
import app.format.AppContext;
import app.format.DelayedUpdater;
import logging.Logger2;
import mvp.BasePresenter;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import app.ui.NfcController;
import app.ui.NfcStateReceiver;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.domain.models.TripKey;
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class CardScanPresenter extends BasePresenter implements NfcController.NfcStateListener, DelayedUpdater.Listener, CardEventRegistry.CardEventListener {
    public final AppContext context;
    public final LorvaRioRepository cardRepository;
    /**
     * Shared with the error paths: count tracks consecutive errors, handler and task hold the
     * delayed follow-up, countDownCalculator supplies message strings, and listener is this
     * presenter.
     */
    public final DelayedUpdater vibrationFeedback;
    public final AccessibilityAnnouncer delayedPoster;
    /**
     * Starts false; until something sets it, onCardScanned vibrates and then returns without
     * looking the card up.
     */
    public boolean scanEnabled;
    public final AnalyticsComponent statusPrompt;
    public final ResourceProvider strings;
    public boolean ready;
    public final CardEventRegistry listenerRegistry;
    /**
     * Must be set before onResume switches on it; a null value there throws NullPointerException.
     */
    public String flowTag;
    public final CardScanView view;

    public final NfcController nfcManager;
    public final Handler handler;
    /**
     * Set to 2 after an error message and 3 after a scan result; updateScanState turns 2 and 3
     * into 1 and 4 into 3.
     */
    public int state;

    /**
     * Registers this presenter as the DelayedUpdater's listener, which the error paths cast back
     * to CardScanPresenter. The Handler is tied to the Looper of the thread running this
     * constructor, so that thread must have one.
     */
    @Inject
    public CardScanPresenter(CardScanView view, AppContext context, ResourceProvider strings, AnalyticsComponent statusPrompt, NfcController nfcManager, DelayedUpdater vibrationFeedback, CardEventRegistry listenerRegistry, LorvaRioRepository cardRepository, AccessibilityAnnouncer delayedPoster) {
        this.strings = strings;
        this.vibrationFeedback = vibrationFeedback;
        this.vibrationFeedback.listener = this;
        this.view = view;
        this.context = context;
        this.statusPrompt = statusPrompt;
        this.nfcManager = nfcManager;
        this.listenerRegistry = listenerRegistry;
        this.cardRepository = cardRepository;
        this.delayedPoster = delayedPoster;
        this.handler = new Handler();
    }

    /**
     * Acts only on a change from not ready, so repeated on events do not rerun updateScanState.
     */
    @Override
    public final void onNfcOn() {
        if (!this.ready) {
            this.ready = true;
            this.updateScanState();
        }
    }

    @Override
    public final void onCardScanned(TripKey tripKey) {
        try {
            AppContext appContext = this.context;
            long l = this.strings.getInteger(R.integer.card_scan_vibrate_duration);
            // A null vibrator service becomes an exception that the catch below only logs, so a
            // device without vibration still goes on to handle the scan.
            Vibrator vibrator = (Vibrator) appContext.context.getSystemService("vibrator");
            if (vibrator == null) {
                throw new UnsupportedOperationException("Device does not have vibrate capability!");
            }
            vibrator.vibrate(l);
        } catch (UnsupportedOperationException unsupportedOperationException) {
            Logger2.logError(unsupportedOperationException);
        }

        if (!this.scanEnabled) {
            return;
        }

        ParcelableLorvaRioScan scan = new ParcelableLorvaRioScan(tripKey);

        // A null recent-card list counts as an unknown card, the same as a list with no serial
        // match.
        List<LorvaRio> recentCards = cardRepository.getRecentCards();

        boolean isCardUnknown = recentCards == null;
        LorvaRio matchedCard = null;
        if (!isCardUnknown) {
            // Linear search comparing serialNumber with the scanned tripName; the first match
            // wins.
            for (int i = 0; i < recentCards.size(); i++) {
                LorvaRio card = recentCards.get(i);
                if (card.serialNumber.equals(tripKey.tripName)) {
                    matchedCard = card;
                    break;
                }
            }
            isCardUnknown = matchedCard == null;
        }

        // Accepted only when a recent card matches and its isEnabled is false; a match with
        // isEnabled true and no match are both rejected. The && keeps a null matchedCard from
        // being read.
        boolean isScanValid = !isCardUnknown && !matchedCard.isEnabled;

        if (isScanValid) {
            view.showCardAccepted(scan);
        } else {
            view.showCardRejected(scan);
        }

        // Set after either outcome, so the next updateScanState hides the indicator, moves to 1
        // and refreshes.
        this.state = 3;
    }

    @Override
    public final void onError(Exception exception) {
        view.clearError();
        String string = vibrationFeedback.countDownCalculator.getString(R.string.card_scan_string_2);
        // count rises before the switch, so errors 1, 2, 3 and 4 in a row pick the first case, the
        // second case, the default (which resets count to 0), then the first case again.
        vibrationFeedback.count += 1;

        // The message gets more detailed with each consecutive failure, then the count starts over
        switch (vibrationFeedback.count) {
            case 1 -> {
                DelayedUpdater.Listener listener = this.vibrationFeedback.listener;
                String string2 = this.vibrationFeedback.countDownCalculator.getString(R.string.card_scan_string2);
                CardScanPresenter cardScanPresenter = ((CardScanPresenter)listener);
                cardScanPresenter.state = 2;
                cardScanPresenter.view.showMessage(string2, string);
            }
            case 2 -> {
                DelayedUpdater.Listener listener = this.vibrationFeedback.listener;
                Spanned spanned = Html.fromHtml(this.vibrationFeedback.countDownCalculator.getString(R.string.card_scan_spanned));
                CardScanPresenter cardScanPresenter = ((CardScanPresenter)listener);
                cardScanPresenter.state = 2;
                cardScanPresenter.view.showMessage(spanned, string);
            }
            default -> {
                DelayedUpdater.Listener listener = this.vibrationFeedback.listener;
                Spanned spanned = Html.fromHtml(this.vibrationFeedback.countDownCalculator.getString(R.string.card_scan_spanned_2));
                CardScanPresenter cardScanPresenter = ((CardScanPresenter)listener);
                cardScanPresenter.state = 2;
                cardScanPresenter.view.showMessage(spanned, string);
                vibrationFeedback.count = 0;
            }
        }

        DelayedUpdater delayedUpdater = this.vibrationFeedback;
        Handler handler = delayedUpdater.handler;
        Runnable runnable = delayedUpdater.task;
        // Removing before posting keeps a single pending task, so each error restarts the 10 000
        // ms delay.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10000L);
    }

    @Override
    public final void onPause() {
        NfcController nfcController = this.nfcManager;
        ArrayList<NfcController.NfcStateListener> arrayList = nfcController.listeners;
        arrayList.remove(this);
        // The NFC receiver is shared: it is unregistered only once no listener remains, and the
        // flag is cleared so the next onResume registers a new one.
        if (arrayList.isEmpty() && nfcController.receiverRegistered) {
            NfcStateReceiver nfcStateReceiver = nfcController.receiver;
            nfcController.application.unregisterReceiver(nfcStateReceiver);
            nfcController.receiverRegistered = false;
        }
        this.listenerRegistry.listeners.remove(this);
        DelayedUpdater delayedUpdater = this.vibrationFeedback;
        // Cancels the pending error follow-up, then clears every callback and message on this
        // presenter's own handler; the null token matches all of them.
        delayedUpdater.handler.removeCallbacks(delayedUpdater.task);
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        NfcController nfcController = this.nfcManager;
        // Readiness needs both the NFC hardware feature and the adapter being on; updateScanState
        // then applies it to the view.
        this.ready = nfcController.hasNfcFeature() && nfcController.isNfcEnabled();
        this.updateScanState();
        Object[] arrobject = new Object[0];
        ResourceProvider resourceProvider = this.strings;
        String string = resourceProvider.getString(R.string.card_scan_string, arrobject);
        this.statusPrompt.logScreenView(string);
        // add appends even when this is already listed and onPause removes a single entry, so
        // onResume and onPause must alternate.
        nfcController.listeners.add(this);
        if (!nfcController.receiverRegistered) {
            NfcStateReceiver nfcStateReceiver = nfcController.receiver = new NfcStateReceiver(nfcController);
            // A new receiver is built for each registration and listens for the NFC adapter
            // state-change broadcast.
            IntentFilter intentFilter = new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED");
            nfcController.application.registerReceiver(nfcStateReceiver, intentFilter);
            nfcController.receiverRegistered = true;
        }
        this.listenerRegistry.listeners.add(this);
        String string2 = this.flowTag;
        // Two flow tags get their own title and subtitle; any other tag gets the third pair.
        switch (string2) {
            case "TAG_FLOW_RESET_PASSWORD": {
                this.view.setTitle(resourceProvider.getString(R.string.card_scan_title));
                this.view.setSubtitle(resourceProvider.getString(R.string.card_scan_subtitle));
                break;
            }
            case "TAG_FLOW_RETRIEVE_USERNAME": {
                this.view.setTitle(resourceProvider.getString(R.string.card_scan_title_2));
                this.view.setSubtitle(resourceProvider.getString(R.string.card_scan_subtitle_2));
                break;
            }
            default: {
                this.view.setTitle(resourceProvider.getString(R.string.card_scan_title_3));
                this.view.setSubtitle(resourceProvider.getString(R.string.card_scan_subtitle_3));
            }
        }
    }

    @Override
    public final void onNfcOff() {
        if (this.ready) {
            this.ready = false;
            this.updateScanState();
        }
    }

    /**
     * Shows the scan-error message pair, resets count to 0 so the next onError starts from its
     * first message, and restarts the 10 s task.
     */
    @Override
    public final void onScanError(Exception exception) {
        this.view.clearError();
        DelayedUpdater delayedUpdater = vibrationFeedback;
        String string = delayedUpdater.countDownCalculator.getString(R.string.card_scan_string_on_scan_error);
        String string2 = delayedUpdater.countDownCalculator.getString(R.string.card_scan_string2_on_scan_error);

        CardScanPresenter listener = (CardScanPresenter) delayedUpdater.listener;
        listener.state = 2;
        listener.view.showMessage(string2, string);

        delayedUpdater.count = 0;
        Handler handler = delayedUpdater.handler;
        Runnable runnable = delayedUpdater.task;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10000L);
    }

    /**
     * Moves state one step: 2 goes to 1, enables scanning as ready allows and resets the error
     * count; 4 goes to 3 and shows the idle state; 3 goes to 1 and refreshes; 0 and 1 stay and
     * refresh; any other value does nothing.
     */
    public final void updateScanState() {
        switch (this.state) {
            case 2: {
                this.state = 1;
                this.view.setScanEnabled(this.ready);
                this.vibrationFeedback.count = 0;
                return;
            }
            case 4: {
                this.state = 3;
                this.view.hideIndicator();
                this.view.showIdleState();
                return;
            }
            case 3: {
                this.state = 1;
                this.view.hideIndicator();
                this.refreshScanView();
                return;
            }
            case 1:
            case 0: {
                this.refreshScanView();
            }
        }
    }

    /**
     * When ready, shows and then hides the spinner and announces the scan text after 100 ms;
     * otherwise hides progress and shows the scan prompt.
     */
    public final void refreshScanView() {
        if (this.ready) {
            this.view.showSpinner();
            this.view.hideSpinner();
            this.delayedPoster.announceDelayed(this.strings.getText(R.string.card_scan_text), 100L);
            return;
        }
        this.view.hideProgress();
        this.view.showScanPrompt();
    }

    /**
     * Screen operations the presenter drives; showMessage takes plain or HTML-styled text plus a
     * second string.
     */
    public interface CardScanView {
        void setTitle(String string);
        void setSubtitle(String string);
        void showScanPrompt();
        void showSpinner();
        void hideSpinner();
        void showIdleState();
        void showCardAccepted(ParcelableLorvaRioScan parcelableLorvaRioScan);
        void showCardRejected(ParcelableLorvaRioScan parcelableLorvaRioScan);
        void openScanResults(ParcelableLorvaRioScan parcelableLorvaRioScan);
        void hideProgress();
        void showMessage(CharSequence charSequence, String string);
        void setScanEnabled(boolean bl);
        void clearError();
        void hideIndicator();
        void playFeedback();
    }
}
