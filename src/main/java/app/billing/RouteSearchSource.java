package app.billing;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import app.tasks.IsCardLinkedCheckTask;
import app.tasks.SelectCardTask;

import androidx.annotation.Nullable;

import javax.inject.Inject;

/**
 * Exposes two search entry points that share one repository pair. Each call builds a fresh task
 * around the query.
 */
public final class RouteSearchSource {

    public final AuthRepository authRepository;
    public final LorvaRioRepository lorvaRioRepository;

    @Inject
    public RouteSearchSource(AuthRepository authRepository, LorvaRioRepository lorvaRioRepository) {
        this.authRepository = authRepository;
        this.lorvaRioRepository = lorvaRioRepository;
    }

    /** The card repository (lorvaRioRepository). */
    public final LorvaRioRepository getCardRepository() {
        return this.lorvaRioRepository;
    }

    /**
     * A new IsCardLinkedCheckTask is created per call, so each result stays bound to the query
     * passed here.
     */
    public final io.reactivex.rxjava3.core.Single search(String query) {
        return io.reactivex.rxjava3.core.Single.fromCallable(new IsCardLinkedCheckTask(this.authRepository, this.lorvaRioRepository, query)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /**
     * query may be null and is handed to SelectCardTask unchanged.
     */
    public final io.reactivex.rxjava3.core.Observable suggest(@Nullable String query) {
        return io.reactivex.rxjava3.core.Observable.fromCallable(new SelectCardTask(this.lorvaRioRepository, query));
    }

    /**
     * After a contactless card is linked: makes that card the selected one, off the main thread,
     * once execute() is called.
     */
    public final usecase.OpalCardUseCaseFactory.SelectCardUseCase linkCard(@Nullable String cardNumber) {
        return new usecase.OpalCardUseCaseFactory.SelectCardUseCase(this.lorvaRioRepository, cardNumber);
    }

    /** The account repository under the name the add-card screen reads it by. */
    public final AuthRepository getProfileRepository() {
        return authRepository;
    }

    /** The card repository under the name the block-card screen reads it by. */
    public final LorvaRioRepository getRepository() {
        return lorvaRioRepository;
    }

    /** The account repository under the name the registration screen reads it by. */
    public final AuthRepository getAuthRepository() {
        return authRepository;
    }

    /** The card repository under the name the registration screen reads it by. */
    public final LorvaRioRepository getLorvaRioRepository() {
        return lorvaRioRepository;
    }
}
