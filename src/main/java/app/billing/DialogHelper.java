package app.billing;

import app.contracts.AddressLookup;
import app.contracts.AppServices;
import app.remoteconfig3.AppPreferences;
import app.remoteconfig3.FeedbackRepository;
import app.remoteconfig3.StringSupplier;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.domain.models.Feedback;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The data sources the feedback screens share: the stored feedback and its cases ({@link #source}),
 * the address lookup, the preferences, the signed-in account, the texts and the app services.
 */
public final class DialogHelper {
    public final FeedbackRepository source;
    public final AddressLookup addressLookup;
    public final AppPreferences appPreferences;
    public final AuthRepository authRepository;
    public final StringSupplier stringSupplier;
    public final AppServices appServices;

    public DialogHelper(FeedbackRepository source, AddressLookup addressLookup, AppPreferences appPreferences,
                        AuthRepository authRepository, StringSupplier stringSupplier, AppServices appServices) {
        this.source = source;
        this.addressLookup = addressLookup;
        this.appPreferences = appPreferences;
        this.authRepository = authRepository;
        this.stringSupplier = stringSupplier;
        this.appServices = appServices;
    }

    /** Saves the feedback case in the background; emits true once it is stored. */
    public Observable<Boolean> saveFeedback(Feedback feedback) {
        return Observable.fromCallable(() -> {
            source.saveFeedbackCase(feedback);
            return true;
        }).subscribeOn(Schedulers.io());
    }

    /** Saves the feedback case again in the background (undoing its deletion); emits once stored. */
    public Observable<kotlin.Unit> refresh(Feedback feedback) {
        return Observable.fromCallable(() -> {
            source.saveFeedbackCase(feedback);
            return kotlin.Unit.INSTANCE;
        }).subscribeOn(Schedulers.io());
    }

    /** The app services the "deep link to the new registration" switch is read from (remote config). */
    public AppServices getDeeplinkToNewRegistration() {
        return appServices;
    }
}
