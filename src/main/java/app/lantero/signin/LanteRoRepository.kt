package app.lantero.signin

import app.contracts.AnalyticsComponent
import app.contracts.CpcDataFormatter
import app.cpc.repository.CpcRepository
import app.cpc.tasks.DepartureSearchTask
import app.cpc.tasks.EnrolmentTask
import app.cpc.tasks.LoadMobileNumberTask
import app.cpc.tasks.ResetPasswordRequest
import app.cpc.tasks.SignUpStepHandler
import app.error.AppException
import app.remoteconfig3.AuthRepository
import app.remoteconfig3.EventObserver
import app.remoteconfig3.LorvaRioRepository
import app.remoteconfig3.RemoteConfig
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
        // A missing config or unset flag counts as false, which leaves the email unchanged.
        val shouldLower = config?.getForceLowercaseEmailTC()
        return if (shouldLower == true) {
            // Locale.ROOT keeps the result independent of the device locale, e.g. a Turkish locale
            // would map "I" to a dotless i.
            email.lowercase(Locale.ROOT)
        } else {
            email
        }
    }

    fun loadCpcTrips(): Cc.l_2<*> {
        val task = CpcStatusListLoader(cpcRepository)
        return Cc.f(task).d(Ic.a_2.b)
    }

    fun isCpcRegistered(): Boolean {
        return CpcRepository.CpcEligibility.check(cpcRepository)
    }

    fun addCreditCard(creditCard: CreditCard): Bc.z_2<*> {
        val task = LoadMobileNumberTask(cpcRepository)
        return rc.g.i(task)
            .p(CreditCardPaymentMapper(this, creditCard))
            .o(Ic.a_2.b)
    }

    /**
     * Normalizes the email and looks up the CPC account for it.
     */
    fun lookupAccountByEmail(
        email: String,
        onSuccess: () -> Unit,
        onError: (AppException) -> Unit,
    ) {
        // The same normalized email feeds both the lookup and the password-reset step.
        val normalizedEmail = normalizeEmail(email)
        val signUpStep = ResetPasswordRequest(cpcRepository, normalizedEmail, onSuccess, onError)
        cpcRepository.lookupAccount(
            normalizedEmail,
            SignUpStepHandler(signUpStep),
            onError,
        )
    }

    fun searchTransportProducts(
        query: String,
        transportModes: Set<*>,
        excludedIds: List<*>,
    ): Cc.l_2<*> {
        val task = DepartureSearchTask(
            cpcRepository,
            query,
            transportModes,
            excludedIds,
        )
        return Cc.f(task).d(Ic.a_2.b)
    }

    fun subscribeToCpcTrips(onSuccess: () -> Unit, onError: (AppException) -> Unit) {
        Cc.f(SubscribeOnSuccessCallable(this, onSuccess, onError))
            .d(Ic.a_2.b)
            .b(yc.f(SuccessConsumer, ErrorConsumer))
    }

    /**
     * Success needs no action here, because onSuccess is handed to SignUpState inside the
     * callable.
     */
    object SuccessConsumer : uc.d_2<Any> {
        override fun accept(item: Any) {
            // No-op: subscription completed successfully
        }
    }

    object ErrorConsumer : uc.d_2<Any> {
        override fun accept(item: Any) {
            // Items that are not Throwables fail this cast with ClassCastException.
            Rd.a_2.a.c(item as Throwable)
        }
    }

    companion object {
        @JvmStatic
        fun loadCpcActivities(repository: LanteRoRepository): Cc.l_2<*> {
            val task = EnrolmentTask(repository.cpcRepository, null)
            return Cc.f(task).d(Ic.a_2.b)
        }
    }
}
