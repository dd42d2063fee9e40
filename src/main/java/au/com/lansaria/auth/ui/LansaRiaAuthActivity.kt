/*
 * Hosts the sign-in flow. onCreate wires a chain of providers by hand: app component, modules and
 * network pieces feed repositories, and those feed three view-model bindings. The bindings go into
 * a map keyed by view-model class, and that map builds the ViewModelFactory stored in the injected
 * field. The SignInViewModel is obtained lazily through that factory, so any use of viewModel
 * before onCreate assigns the factory fails on the lateinit field. The Compose content then shows
 * AuthNavHost inside the app theme. Both hideSheetLambda and a cancelled result for one request
 * code close the sheet with the same updateState call.
 */
package au.com.lansaria.auth.ui

import account.AccountViewModel
import account.AccountViewModelFactory
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import api.AuthApiProvider
import authdi.AuthAnalyticsProvider
import authdi.AuthBaseUrlProvider
import authdi.AuthContextProvider
import authdi.AuthDatabaseProvider
import authdi.AuthInterceptorProvider
import authdi.AuthModule
import authdi.AuthPreferencesProvider
import authdi.AuthSessionProvider
import authdi.AuthViewModelModule
import authdi.SignInViewModelBinding
import bindings.AccountViewModelBinding
import bindings.VerificationViewModelBinding
import common.AppDependencyProvider
import coroutines.IoDispatcherProvider
import di.AppComponents
import inject.ProviderMapBuilder
import javax.inject.Inject
import javax.inject.Provider
import androidx.lifecycle.ViewModel
import origin.AuthOrigin
import network.HttpClientProvider
import network.NetworkModule
import network.RetrofitProvider
import repository.AccountRepositoryProvider
import repository.AuthRepositoryProvider
import serialization.ConverterProvider
import service.ServiceProvider
import signin.SignInViewModel
import signin.SignInViewModelFactory
import storage.AuthDaoProvider
import store.TokenStoreProvider
import app.ui.theme.AppTheme as TransportConnectTheme
import verification.VerificationViewModel
import verification.VerificationViewModelFactory
import viewmodel.ViewModelFactory

class LansaRiaAuthActivity : ComponentActivity() {

    /**
     * Assigned in onCreate before super.onCreate runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Resolved on first access through viewModelFactory, so the first use must come after onCreate
     * has set the factory.
     */
    private val viewModel: SignInViewModel by viewModels { viewModelFactory }

    /** Where the sign-in was started from: the ORIGIN_EXTRA every caller puts on the intent. */
    val origin: Lazy<AuthOrigin> = lazy { intent.getSerializableExtra("ORIGIN_EXTRA") as AuthOrigin }

    /**
     * Built once, on first read. Each call keeps the current step, clears the sheet state and
     * marks the sheet closed, which is the same call onActivityResult makes.
     */
    val hideSheetLambda: () -> Unit by lazy {
        { viewModel.updateState(viewModel.currentStep, sheetState = null, isOpen = false) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_CANCELED for request code 49281 is handled here; any other code or result
        // leaves the state unchanged.
        if (requestCode == 49281 && resultCode == RESULT_CANCELED) {
            viewModel.updateState(viewModel.currentStep, sheetState = null, isOpen = false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Builds the dependency graph and fills the injected fields.
        val appComponent = AppComponents.from(application)
        val authModule = AuthModule()
        val viewModelModule = AuthViewModelModule()
        val networkModule = NetworkModule()
        val contextProvider = AuthContextProvider(appComponent)
        val appDependencyProvider = AppDependencyProvider(appComponent, 1)
        val preferencesProvider = AuthPreferencesProvider(authModule, contextProvider, appDependencyProvider)
        val tokenStoreProvider = TokenStoreProvider(preferencesProvider)
        val databaseProvider = AuthDatabaseProvider(authModule)
        val daoProvider = AuthDaoProvider(authModule, databaseProvider)
        val interceptorProvider = AuthInterceptorProvider(appComponent)
        val httpClientProvider = HttpClientProvider(networkModule, interceptorProvider, contextProvider)
        val converterProvider = ConverterProvider(networkModule, httpClientProvider, 1)
        val baseUrlProvider = AuthBaseUrlProvider(appComponent)
        val retrofitProvider = RetrofitProvider(networkModule, httpClientProvider, baseUrlProvider)
        val ioDispatcherProvider = IoDispatcherProvider(appComponent)
        val authApiProvider = AuthApiProvider(converterProvider, retrofitProvider, ioDispatcherProvider)
        val serviceProvider = ServiceProvider(retrofitProvider, ioDispatcherProvider)
        val authRepositoryProvider =
            AuthRepositoryProvider(daoProvider, authApiProvider, serviceProvider, ioDispatcherProvider)
        val sessionProvider = AuthSessionProvider(appComponent)
        val analyticsProvider = AuthAnalyticsProvider(appComponent)
        val signInViewModelFactory =
            SignInViewModelFactory(tokenStoreProvider, authRepositoryProvider, sessionProvider, analyticsProvider)
        val signInBinding = SignInViewModelBinding(viewModelModule, signInViewModelFactory)
        val accountRepositoryProvider = AccountRepositoryProvider(daoProvider, serviceProvider, ioDispatcherProvider)
        val accountViewModelFactory =
            AccountViewModelFactory(accountRepositoryProvider, sessionProvider, analyticsProvider)
        val accountBinding = AccountViewModelBinding(viewModelModule, accountViewModelFactory)
        val verificationViewModelFactory = VerificationViewModelFactory(sessionProvider, analyticsProvider)
        val verificationBinding = VerificationViewModelBinding(viewModelModule, verificationViewModelFactory)
        // Each binding is keyed by the view-model class it produces.
        val mapBuilder = ProviderMapBuilder<Class<out ViewModel>, Provider<*>>()
        val providers = mapBuilder.contributions
        providers[SignInViewModel::class.java] = signInBinding
        providers[AccountViewModel::class.java] = accountBinding
        providers[VerificationViewModel::class.java] = verificationBinding
        // Built only after all three entries are added.
        val viewModelProviders = mapBuilder.build()
        viewModelFactory = ViewModelFactory(viewModelProviders)
        // super.onCreate runs after the factory is assigned, so anything during it that reaches
        // viewModel finds the factory ready.
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()

            // Inside this activity's setContent, the composition context is the activity itself,
            // so the cast succeeds; AuthNavHost receives it both as an Activity and as a Context.
            val activity: Activity = LocalContext.current as Activity
            val context = LocalContext.current

            TransportConnectTheme {
                // The final argument is this activity, because the setContent lambda does not
                // rebind this.
                AuthNavHost(
                    activity,
                    context,
                    navController,
                    this
                )
            }
        }
    }
}
