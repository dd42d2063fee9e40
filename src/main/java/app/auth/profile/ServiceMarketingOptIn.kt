/*
 * Signs the user in, changes the marketing preference and re-fetches the profile, all on the IO
 * dispatcher. Each failed step throws. A sign-in failure rethrows its cause. A thrown or false
 * marketing result becomes MarketingUpdateException. A failed profile load becomes
 * ProfileFetchException. A profile without first and last name becomes IncompleteProfileException.
 * Every exception reaching the outer catch triggers getSession before being rethrown.
 */
package app.auth.profile

import android.app.Activity
import app.coroutines.DispatcherProvider
import exceptions.IncompleteProfileException
import exceptions.MarketingUpdateException
import exceptions.ProfileFetchException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import logging.Logger2
import repository.TransportConnectAuthRepository
import result.Result2
import app.account.di.invoke
import app.account.di.sync
import app.account.di.MarketingUseCase
import app.account.di.RefreshProfileUseCase

class ServiceMarketingOptIn @Inject constructor(
    // Signs the user in before the marketing preference is changed.
    val authRepository: TransportConnectAuthRepository,
    // Opts the account in to or out of marketing.
    val marketingUseCase: MarketingUseCase,
    // Loads the user profile after the marketing preference was changed.
    val userProfileUseCase: RefreshProfileUseCase,
    // Supplies the dispatcher the opt-in runs on.
    val dispatcherProvider: DispatcherProvider
) {
    suspend fun optInForServiceMarketing(activity: () -> Activity, isOptIn: Boolean): Result2<Unit> {
        Logger2.AppLoggerInstance.info("optInForRenreToMarketing=$isOptIn")
        try {
            return withContext(dispatcherProvider.io()) {
                val signInResult = authRepository.signIn(activity)
                // A Completed sign-in is returned as is, and the marketing and profile steps are
                // skipped.
                return@withContext when (signInResult) {
                    is Result2.Failure -> {
                        // Thrown rather than returned, so the outer catch calls getSession before
                        // it propagates.
                        throw signInResult.cause
                    }

                    is Result2.Success -> {
                        // Any exception from the use case is replaced by MarketingUpdateException,
                        // which drops the original cause.
                        val signInStatus = try {
                            if (isOptIn) {
                                marketingUseCase()
                            } else {
                                // isOptIn false takes the sync path instead of invoking the use
                                // case.
                                marketingUseCase.sync()
                            }
                        } catch (e: Exception) {
                            throw MarketingUpdateException()
                        }
                        if (!signInStatus) {
                            throw MarketingUpdateException()
                        }
                        // Re-fetch the profile to check that first and last name are set.
                        val userProfile =
                            try {
                                userProfileUseCase()
                            } catch (e: Exception) {
                                throw ProfileFetchException()
                            }
                        if (!userProfile.hasFirstNameAndLastName) {
                            throw IncompleteProfileException()
                        }
                        // The sign-in's own Success result becomes the method's result.
                        return@withContext signInResult
                    }
                    is Result2.Completed -> signInResult
                }
            }
        } catch (e: Exception) {
            // The result is ignored, and the original exception is rethrown unchanged afterwards.
            authRepository.getSession()
            throw e
        }
    }
}
