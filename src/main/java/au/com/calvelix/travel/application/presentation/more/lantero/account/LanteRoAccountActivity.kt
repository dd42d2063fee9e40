package au.com.calvelix.travel.application.presentation.more.lantero.account

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.calvelix.travel.application.App
import toolbar.BaseActivity
import collect.ViewModelMap
import common.ComponentSwitchingProvider
import connectaccount.AccountMenuItem
import connectaccount.AccountRepositoryProvider
import connectaccount.AccountViewModelProvider
import connectaccount.AnalyticsProvider
import connectaccount.CardRepositoryProvider
import connectaccount.ConfigProvider
import connectaccount.DispatcherProvider
import connectaccount.OpalConnectAccountModule
import app.lantero.account.LanteRoAccountScreen
import app.lantero.account.LanteRoAccountViewModel
import app.lantero.account.LanteRoAccountViewModel_Factory
import app.lantero.account.SendFirstEventLambda
import app.lantero.account.SendSecondEventLambda
import app.lantero.account.SendThirdEventLambda
import connectaccount.SessionProvider
import connectaccount.UserRepositoryProvider
import factory.AccountUseCaseFactory
import app.di8.ActivityModule
import provision.ActivityModuleProvider
import shared.SharedSwitchingProvider
import app.ui.theme.AppTheme
import app.viewmodel.ViewModelFactory
import javax.inject.Inject

class LanteRoAccountActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The factory lambda runs on first access of viewModel, so inject() must assign
     * viewModelFactory before then; an earlier access throws because the property is lateinit.
     */
    private val viewModel: LanteRoAccountViewModel by viewModels { viewModelFactory }

    // Wires the view model's providers by hand and wraps them in the factory.
    override fun inject() {
        val appComponent = (application as App).appComponent
        val activityModule = ActivityModule(this)
        val module = OpalConnectAccountModule()
        val accountRepositoryProvider = AccountRepositoryProvider(appComponent)
        val sessionProvider = SessionProvider(appComponent)
        val configProvider = ConfigProvider(appComponent)
        val cardRepositoryProvider = CardRepositoryProvider(appComponent)
        val componentSwitchingProvider = ComponentSwitchingProvider(appComponent, 1)
        val userRepositoryProvider = UserRepositoryProvider(appComponent)
        val sharedSwitchingProvider = SharedSwitchingProvider(appComponent, 2)
        val dispatcherProvider = DispatcherProvider(appComponent)
        val useCaseFactory = AccountUseCaseFactory(
            sessionProvider,
            configProvider,
            cardRepositoryProvider,
            componentSwitchingProvider,
            userRepositoryProvider,
            sharedSwitchingProvider,
            dispatcherProvider
        )
        val activityModuleProvider = ActivityModuleProvider(activityModule, 1)
        val analyticsProvider = AnalyticsProvider(appComponent)
        // The same userRepositoryProvider instance feeds both the use case factory and the view
        // model factory.
        val viewModelFactoryProvider = LanteRoAccountViewModel_Factory(
            accountRepositoryProvider,
            useCaseFactory,
            activityModuleProvider,
            userRepositoryProvider,
            analyticsProvider
        )
        val viewModelProvider = AccountViewModelProvider(module, viewModelFactoryProvider)
        val viewModels = ViewModelMap.create(
            1,
            arrayOf<Any>(LanteRoAccountViewModel::class.java, viewModelProvider),
            null
        )
        viewModelFactory = ViewModelFactory(viewModels)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first access of viewModel, so it creates or retrieves it through the
        // injected factory. After recreation the surviving view model gets a freshly built menu
        // list.
        val accountViewModel = viewModel
        val stringProvider = accountViewModel.stringProvider
        val menuItems = listOf(
            AccountMenuItem(
                2131231228,
                stringProvider.getString(2131955506, *emptyArray<Any>()),
                SendFirstEventLambda(accountViewModel)
            ),
            AccountMenuItem(
                2131231348,
                stringProvider.getString(2131954571),
                SendSecondEventLambda(accountViewModel)
            ),
            AccountMenuItem(
                -1,
                stringProvider.getString(2131954576),
                SendThirdEventLambda(accountViewModel)
            )
        )
        // Mask 14 leaves the arguments after the menu items at their defaults.
        LanteRoAccountViewModel.updateState(
            accountViewModel,
            accountViewModel.mutableUiState,
            menuItems,
            null,
            null,
            14
        )

        // Only the single route below exists, so this string must match startDestination exactly
        // or the graph has no start and navigation fails.
        setContent {
            val navController = rememberNavController()
            // The cast holds because setContent runs on this activity, which is the composition's
            // context. The close callback finishes it.
            val context = LocalContext.current as Activity
            NavHost(
                navController = navController,
                startDestination = "transport_connect_account_manage"
            ) {
                composable("transport_connect_account_manage") {
                    // Collection pauses while the lifecycle is below STARTED, so state updates are
                    // not drawn in the background.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    AppTheme {
                        LanteRoAccountScreen(
                            uiState,
                            { context.finish() },
                            viewModel::consumeUserEvent
                        )
                    }
                }
            }
        }
    }
}
