/*
 * Exposes account-related repository calls as suspend functions. Each method runs its work through
 * withContext on the dispatcher from CoroutineDispatcherProvider. All of them share one error
 * pattern: log every Throwable, rethrow CancellationException unchanged, and convert anything else
 * with mapError before throwing. Feedback submission chains four steps: enrich the feedback, build
 * a device information string, resolve an optional submission type id, then create the case.
 */
package app.tasks

import app.coroutines.CoroutineDispatcherProvider
import app.cpc.repository.CpcRepository
import app.cpc.tasks.ConfirmSignUpAction
import app.cpc.tasks.SignUpState
import logging.Logger
import app.mapping.mapError
import app.remoteconfig3.AppPreferences
import au.com.calvelix.travel.application.data.managers.AuthRepository
import app.remoteconfig3.FeedbackRepository
import repository.RemoteConfig
import app.remoteconfig3.StringSupplier
import au.com.calvelix.travel.application.data.api.lantero.model.LansaRiaAccountClosureCaseDetails
import au.com.calvelix.travel.application.data.api.lantero.model.account.LansaRiaAccountClosureRequest
import au.com.calvelix.travel.application.data.api.reponses.FeedbackCreateCaseResponse
import au.com.calvelix.travel.application.domain.models.PersonalDetails
import au.com.calvelix.travel.application.domain.models.Feedback
import java.util.Optional
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.withContext

class OpalAccountInteractor @Inject constructor(
    private val opalAccountRepository: AuthRepository,
    private val cpcRepository: CpcRepository,
    private val feedbackRepository: FeedbackRepository,
    private val applicationConfigRepository: AppPreferences,
    private val deviceInformationRepository: StringSupplier,
    val remoteConfigRepository: RemoteConfig,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider
) {

    suspend fun closeAccount(touchCardClosureRequest: LansaRiaAccountClosureRequest):
        LansaRiaAccountClosureCaseDetails {
        return try {
            withContext(coroutineDispatcherProvider.getDispatcher()) {
                cpcRepository.closeAccount(touchCardClosureRequest)
            }
        } catch (e: Throwable) {
            Logger.logError(e)
            // Cancellation is kept out of mapError so that coroutine cancellation still reaches
            // the caller as cancellation. It is logged first all the same.
            when (e) {
                is CancellationException -> throw e
                else -> throw e.mapError()
            }
        }
    }

    suspend fun submitFeedback(feedback: Feedback): Optional<FeedbackCreateCaseResponse> {
        return try {
            withContext(coroutineDispatcherProvider.getDispatcher()) {
                // The enrichment task runs synchronously on the dispatcher thread. Its result is
                // force-unwrapped below, so a null result becomes a NullPointerException, which
                // the catch maps like any other failure.
                val enrichedFeedback = FeedbackEnrichTask(
                    feedback,
                    applicationConfigRepository = applicationConfigRepository
                ).call()
                // The device information string is built differently depending on whether a user
                // is currently signed in.
                val deviceInformation: String = deviceInformationRepository.getString(opalAccountRepository.isSignedIn())
                // When no option is resolved, the Optional yields null, and that null is passed to
                // createCase as is.
                val feedbackSubmissionTypeId: String? =
                    ResolveFeedbackOptionTask(feedback, region = applicationConfigRepository.getRegion()).call().getOrNull()
                val response = feedbackRepository.createCase(
                    enrichedFeedback!!,
                    deviceInformation,
                    feedbackSubmissionTypeId
                )
                // A null case response is returned as an empty Optional, not as an error.
                Optional.ofNullable(response)
            }
        } catch (e: Throwable) {
            Logger.logError(e)
            when (e) {
                is CancellationException -> throw e
                else -> throw e.mapError()
            }
        }
    }

    suspend fun fetchAddress(): PersonalDetails {
        return try {
            withContext(coroutineDispatcherProvider.getDispatcher()) {
                // The profile is returned exactly as the repository loads it, with no fields
                // picked out here.
                opalAccountRepository.getUserProfile()
            }
        } catch (e: Throwable) {
            Logger.logError(e)
            when (e) {
                is CancellationException -> throw e
                else -> throw e.mapError()
            }
        }
    }

    suspend fun loadCpcData() {
        try {
            withContext(coroutineDispatcherProvider.getDispatcher()) {
                // The success and error callbacks passed here are all empty, so any outcome
                // reported only through them is dropped. Only exceptions thrown by refreshSession
                // reach the catch.
                cpcRepository.refreshSession(
                    ConfirmSignUpAction(
                        SignUpState(
                            cpcRepository = cpcRepository,
                            onSuccess = { },
                            onError = { }
                        )
                    ),
                    onError = { }
                )
            }
        } catch (e: Throwable) {
            Logger.logError(e)
            when (e) {
                is CancellationException -> throw e
                else -> throw e.mapError()
            }
        }
    }
}
