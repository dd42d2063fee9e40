/*
 * Wraps Amplify Cognito auth and the LanteRo OTA API. The auth category is built lazily on first
 * use: amplifyInitTask fetches the remote Amplify configuration through otaApi, Amplify is
 * configured with it, and appClientId is recorded. Session tokens, the current user id and
 * sign-out all go through that category. Active CTP cards come from a single-entry cache whose
 * loader runs two callables against this repository in parallel and maps their results. Sign-out
 * outcomes are posted to the main looper before reaching the caller's callbacks.
 */
package au.com.calvelix.travel.application.data.api.lantero

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.api.ServiceFactory
import app.di7.AppConfig
import app.contracts.AnalyticsComponent
import app.datetime.TimeFormatter
import app.error.AppException
import app.error.RepositoryException
import app.error.UnexpectedErrorException
import app.factory.DallaLixInfoApiClient
import app.network.await.HttpException
import retrofit2.Response as HttpResponse
import au.com.calvelix.travel.application.data.api.lantero.model.mapToActiveCtpCards
import au.com.calvelix.travel.application.domain.models.CtpCard
import auth.di.AccessTokenConsumer
import auth.di.AccessTokenErrorConsumer
import auth.di.AccountsCallable
import auth.di.AuthErrorMapper
import auth.di.LanteRoApi
import auth.di.RegisteredCpcActivitiesCallable
import com.google.common.util.concurrent.UncheckedExecutionException as CacheLoadException
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.SignOutOptions
import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import executor.ExecutorServiceWrapper
import com.google.gson.Gson as JsonSerializer
import logging.Logger2
import app.mapping.mapError
import app.remoteconfig3.EventObserver
import util.StringUtils
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject

@Singleton
class LanteRoRepository @Inject constructor(
    private val applicationContext: Context,
    private val gson: JsonSerializer,
    private val appConfig: AppConfig,
    internal val dateUtils: TimeFormatter,
    private val lansaRiaSignInStatusRepository: EventObserver,
    internal val errorMapper: AuthErrorMapper,
    val dallaLixInfoApiClient: DallaLixInfoApiClient,
    private val executorService: ExecutorServiceWrapper,
    private val analyticsComponent: AnalyticsComponent,
) {
    /**
     * Stays null until authCategory has loaded the remote configuration, then holds the Cognito
     * user pool's default appClientId.
     */
    var appClientId: String? = null

    /**
     * Kotlin's lazy does not keep a thrown exception, so if any step below throws, the next access
     * reruns this whole block from the plugin registration.
     */
    val authCategory: AuthCategory by lazy {
        Amplify.addPlugin(AWSCognitoAuthPlugin())

        // Loads the remote Amplify configuration on a short-lived pool
        val pool = Executors.newFixedThreadPool(
            max(2, min(Runtime.getRuntime().availableProcessors() - 1, 4))
        )
        // The pool size is max(2, min(cores − 1, 4)), so 8 cores give 4 threads and 2 cores give
        // 2. runCatching turns any failure of the task or of get() into null, which then becomes a
        // RepositoryException. The pool is shut down either way.
        val amplifyConfigRemote = try {
            runCatching { pool.submit(amplifyInitTask).get() }.getOrNull()
        } finally {
            pool.shutdown()
        } ?: throw RepositoryException()
        val amplifyConfig = amplifyConfigRemote.toAmplifyConfig() ?: throw RepositoryException()
        // This is set before Amplify.configure, so it stays set even if configure throws and the
        // lazy block is later retried.
        appClientId = amplifyConfigRemote.app.cognitoUserPool.default.appClientId
        // The configuration is serialised to JSON text by Gson and then wrapped in a JSONObject
        // for AmplifyConfiguration.builder.
        Amplify.configure(
            AmplifyConfiguration.builder(JSONObject(gson.toJson(amplifyConfig)))
                .devMenuEnabled(false)
                .build(),
            applicationContext
        )

        Amplify.Auth
    }

    /**
     * This is declared after authCategory but is assigned during construction, before the lazy
     * block can first read it. The request URL applies BaseUrlOverride to the connect URL, unlike
     * otaApi's own base URL.
     */
    private val amplifyInitTask: Callable<AmplifyConfigRemote?> = Callable {
        // The first lambda casts the body to AmplifyConfigRemote. The second logs the failed
        // response and maps it through errorMapper.
        app.opal.api.executeOrMap<AmplifyConfigRemote>(
            otaApi.getAmplifyConfig(StringUtils.joinUrl(app.api.BaseUrlOverride.apply(appConfig.getConnectUrl()), "api/mobile-ota/v1/amplify-config")),
            { it as AmplifyConfigRemote? },
            { response: HttpResponse<*> ->
                Logger2.appLogger.d(HttpException(response), "Could not initialize Amplify")
                errorMapper.mapThrowable(HttpException(response))
            }
        )
    }

    private val mobileClient: AWSMobileClient by lazy {
        authCategory.getPlugin("awsCognitoAuthPlugin").escapeHatch as AWSMobileClient
    }

    val otaApi: LanteRoApi by lazy {
        ServiceFactory.createService(
            StringUtils.joinUrl(appConfig.getConnectUrl(), "api/mobile-ota/v1/"),
            LanteRoApi::class.java,
            30,
            30
        )
    }

    // Caches the active CTP cards; entries expire 16 minutes after being loaded.
    val ctpCardCache: LoadingCache<String, List<CtpCard>> =
        CacheBuilder.newBuilder()
            .expireAfterWrite(16L, TimeUnit.MINUTES)
            .recordStats()
            .maximumSize(1)
            .build(
                object : CacheLoader<String, List<CtpCard>>() {
                    // Accounts and registered CPC activities are fetched at the same time on a
                    // two-thread pool, and the accounts result is awaited first. A null accounts
                    // result or a null mapping fails the load, while null CPC activities count as
                    // an empty list. The card count is sent to analytics only on a real load, not
                    // on a cache hit.
                    override fun load(key: String): List<CtpCard> {
                        try {
                            val executor = Executors.newFixedThreadPool(2)
                            try {
                                val accountsFuture = executor.submit(AccountsCallable(this@LanteRoRepository))
                                val cpcInfoFuture = executor.submit(RegisteredCpcActivitiesCallable(this@LanteRoRepository))
                                val accountResponses = accountsFuture.get()
                                val cpcInfoResponses = cpcInfoFuture.get()

                                return if (accountResponses != null) {
                                    val mapped = accountResponses.mapToActiveCtpCards(cpcInfoResponses.orEmpty())
                                    if (mapped != null) {
                                        analyticsComponent.logCarouselRetrieveCtpCards(mapped.size)
                                        return mapped
                                    } else {
                                        throw RepositoryException("Get opal connect accounts failed")
                                    }
                                } else throw RepositoryException("Get opal connect accounts failed")
                            } finally {
                                // The per-load pool is shut down on every path, so its threads do
                                // not outlive the load.
                                executor.shutdown()
                            }
                        } catch (t: Throwable) {
                            // Future.get wraps a callable's failure in an ExecutionException, so
                            // its cause is what gets rethrown. An exception with no cause is
                            // replaced by a new RepositoryException with the same message.
                            throw t.cause ?: RepositoryException("Get opal connect accounts failed")
                        }
                    }
                }
            )
    var cachedKey = ""

    fun fetchSessionToken(): String {
        // The same ref and latch go to both consumers. Whatever they have stored when the wait
        // ends is what gets returned.
        val accessToken: Ref.ObjectRef<String?> = Ref.ObjectRef()

        // Blocks until a session callback fires or 30 seconds pass.
        val latch = CountDownLatch(1)
        try {
            authCategory
                .fetchAuthSession(
                    AccessTokenConsumer(accessToken, latch),
                    AccessTokenErrorConsumer(accessToken, latch)
                )
            latch.await(30, TimeUnit.SECONDS)
        } catch (t: Throwable) {
            // Any failure here, including a failed first build of authCategory, discards the
            // token, so the call ends in the RepositoryException below.
            accessToken.element = null
        } finally {
            latch.countDown()
        }

        // A 30-second timeout with no callback leaves the element null and also ends in this
        // exception.
        return accessToken.element ?: throw RepositoryException("AWS session fetch failed")
    }

    /**
     * Returns the active CTP cards of the signed-in account, served from the cache.
     */
    fun getCtpCards(): List<CtpCard> =
        try {
            // This is the only key used here, which matches the cache's maximum size of one.
            // Guava's getUnchecked wraps a loader exception in UncheckedExecutionException. An
            // AppException cause is rethrown as it is, and anything else is wrapped in
            // UnexpectedErrorException.
            ctpCardCache.getUnchecked("KEY_USER_CTP_CARD_LIST")!!
        } catch (ex: CacheLoadException) {
            when (ex.cause) {
                is AppException -> throw ex.cause as AppException
                else -> throw UnexpectedErrorException(ex)
            }
        }

    fun getCurrentUserId(): String {
        // Reading currentUser forces authCategory to be built if that has not happened yet.
        return authCategory.currentUser?.userId ?: throw RepositoryException("Amplify User is null")
    }

    fun signOut(
        onSuccess: () -> Unit,
        onError: (AppException) -> Unit
    ) {
        // The served auth plugin signs out through its category (its escape hatch is no
        // AWSMobileClient); it always revokes the session's tokens.
        val callback = SignOutCallback(onSuccess, onError)
        // This signs out locally only, since globalSignOut is false. A FailedSignOut result sends
        // its exception to the error path, and any other result counts as success.
        authCategory.signOut(
                com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignOutOptions.builder()
                    .globalSignOut(false)
                    .build()
        ) { result ->
            if (result is com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult.FailedSignOut) callback.onError(result.exception)
            else callback.onResult(null)
        }
    }

    /**
     * Adapts sign-out outcomes to the caller's lambdas and posts each one to the main looper, so
     * they run on the main thread whatever thread the result arrives on.
     */
    private class SignOutCallback(
        private val onSuccess: () -> Unit,
        private val onError: (AppException) -> Unit
    ) : Callback<Void?> {
        override fun onError(e: Exception?) {
            Handler(Looper.getMainLooper()).post(
                SignOutErrorNotifier(e, onError)
            )
        }

        override fun onResult(result: Void?) {
            Handler(Looper.getMainLooper()).post(onSuccess)
        }

        private class SignOutErrorNotifier(
            private val e: Exception?,
            private val onError: (AppException) -> Unit
        ) : () -> Unit {
            override fun invoke() {
                // mapError turns the exception into an AppException, and a null exception gets a
                // plain RepositoryException instead.
                if (e != null) {
                    onError(e.mapError())
                } else {
                    onError(RepositoryException())
                }
            }
        }
    }

}
