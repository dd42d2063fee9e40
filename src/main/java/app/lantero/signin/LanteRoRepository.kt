/*
 * Injected facade that gathers the CPC repository and related services and turns their task
 * objects into RxJava work. Most operations wrap a task in Single or Observable.fromCallable and
 * subscribe it on the IO scheduler, so the task body runs off the caller's thread. Some methods
 * return the stream for the caller to subscribe. onNewTripLoad and subscribeToCpcTrips subscribe
 * themselves and send failures to ErrorConsumer, which only logs them. clearSignInState delivers
 * its callbacks on the Android main thread.
 */
package app.lantero.signin

import au.com.calvelix.travel.application.domain.models.TransportMode
import app.contracts.AnalyticsComponent
import app.contracts.CpcDataFormatter
import app.cpc.repository.CpcRepository
import app.cpc.tasks.DepartureSearchTask
import app.cpc.tasks.EnrolmentTask
import app.cpc.tasks.LoadMobileNumberTask
import app.cpc.tasks.ResetPasswordRequest
import app.cpc.tasks.SignUpStepHandler
import app.error.AppException
import au.com.calvelix.travel.application.data.managers.AuthRepository
import app.remoteconfig3.EventObserver
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import repository.RemoteConfig
import au.com.calvelix.travel.application.domain.models.CreditCard
import java.util.Locale
import javax.inject.Inject
import opal.cards.loading.CpcStatusListLoader

class LanteRoRepository @Inject constructor(
    val cpcRepository: CpcRepository,
    val encryptionComponent: CpcDataFormatter,
    val remoteConfigRepository: RemoteConfig,
    val lansaRiaSignInStatusRepository: EventObserver,
    val analyticsComponent: AnalyticsComponent,
    val opalCardsRepository: LorvaRioRepository,
    val accountRepository: AuthRepository,
) {

    fun normalizeEmail(email: String): String {
        val config = remoteConfigRepository.getConfig()
        val shouldLower = config?.features?.forceLowercaseEmailTC
        return if (shouldLower == true) {
            // Locale.ROOT keeps the result independent of the device locale, such as Turkish
            // dotted and dotless i rules.
            email.lowercase(Locale.ROOT)
        } else {
            email
        }
    }

    /**
     * Cold Single: the loader runs only once something subscribes.
     */
    fun loadCpcTrips(): io.reactivex.rxjava3.core.Single<*> {
        val task = CpcStatusListLoader(cpcRepository)
        return io.reactivex.rxjava3.core.Single.fromCallable(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    /**
     * Newly loaded trips: the CPC trips are loaded again in the background; a failure is only
     * logged.
     */
    fun onNewTripLoad() {
        loadCpcTrips().subscribe(SuccessConsumer, ErrorConsumer)
    }

    /**
     * Returns whatever the eligibility check decides for this CPC repository.
     */
    fun isCpcRegistered(): Boolean {
        return CpcRepository.CpcEligibility.check(cpcRepository)
    }

    /**
     * The mobile-number task runs first, and its String result becomes the nonce for
     * CreditCardPaymentMapper. switchMap drops any earlier inner add-card Observable if the outer
     * source emits again.
     */
    fun addCreditCard(creditCard: CreditCard): io.reactivex.rxjava3.core.Observable<*> {
        val task = LoadMobileNumberTask(cpcRepository)
        return io.reactivex.rxjava3.core.Observable.fromCallable(task)
            .switchMap(CreditCardPaymentMapper(this, creditCard))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    /**
     * Normalizes the email and looks up the CPC account for it.
     */
    fun lookupAccountByEmail(
        email: String,
        onSuccess: () -> Unit,
        onError: (AppException) -> Unit,
    ) {
        val normalizedEmail = normalizeEmail(email)
        // The same normalized email goes to both the reset-password step and the resend call. The
        // resend call receives the step through SignUpStepHandler, and both share onError.
        val signUpStep = ResetPasswordRequest(cpcRepository, normalizedEmail, onSuccess, onError)
        cpcRepository.resendConfirmationCode(
            normalizedEmail,
            SignUpStepHandler(signUpStep),
            onError,
        )
    }

    fun searchTransportProducts(
        query: String,
        transportModes: Set<TransportMode>,
        excludedIds: List<String>,
    ): io.reactivex.rxjava3.core.Single<*> {
        // The query, modes and excluded ids pass to the task unchanged.
        val task = DepartureSearchTask(
            cpcRepository,
            query,
            transportModes,
            excludedIds,
        )
        return io.reactivex.rxjava3.core.Single.fromCallable(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    }

    fun subscribeToCpcTrips(onSuccess: () -> Unit, onError: (AppException) -> Unit) {
        // The caller's callbacks travel inside the callable. The outer consumers only see whether
        // the callable itself returned or threw, and only log such a throw.
        io.reactivex.rxjava3.core.Single.fromCallable(SubscribeOnSuccessCallable(this, onSuccess, onError))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(SuccessConsumer, ErrorConsumer))
    }

    /**
     * Used wherever a result is not needed.
     */
    object SuccessConsumer : io.reactivex.rxjava3.functions.Consumer<Any> {
        override fun accept(item: Any) {
            // No-op: subscription completed successfully
        }
    }

    object ErrorConsumer : io.reactivex.rxjava3.functions.Consumer<Any> {
        override fun accept(item: Any) {
            // The item must be a Throwable, which holds for RxJava error callbacks.
            timber.log.Timber.e(item as Throwable)
        }
    }

    /** The SNSW (RenreTo) web sign-in, and the profile sync after it, go through the CPC account. */
    val snswAuthenticator: CpcRepository
        get() = cpcRepository

    /** The analytics the SNSW profile sync reports a missing name to. */
    val registrationService: AnalyticsComponent
        get() = analyticsComponent

    /**
     * Signs the half-finished SNSW session out again (off the main thread), then calls [onSuccess],
     * or [onError] with the failure.
     */
    fun clearSignInState(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        // signOut runs on the IO scheduler and both callbacks run on the main thread. A returned
        // Failure and an exception thrown by signOut both end in onError; any other result calls
        // onSuccess.
        io.reactivex.rxjava3.core.Single.fromCallable { cpcRepository.signOut() }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result is result.Result2.Failure) onError(result.cause) else onSuccess()
            }, onError)
    }

    companion object {
        @JvmStatic
        fun loadCpcActivities(repository: LanteRoRepository): io.reactivex.rxjava3.core.Single<*> {
            // The second argument to the enrolment task is always null here.
            val task = EnrolmentTask(repository.cpcRepository, null)
            return io.reactivex.rxjava3.core.Single.fromCallable(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }
    }
}
