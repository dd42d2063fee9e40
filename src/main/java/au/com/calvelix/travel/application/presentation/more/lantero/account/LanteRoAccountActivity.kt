/*
 * Shows the account menu screen with Compose. inject assembles a repository and a view model
 * provider from the application's component and registers them in a factory. onCreate obtains the
 * view model through that factory, gives it a navigator on this activity, writes three menu items
 * into its state and then sets up a one-destination navigation graph. The screen renders uiState
 * and sends user events to consumeUserEvent, while its close callback finishes the activity.
 */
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
import app.lantero.account.MenuItemDTO
import app.lantero.signin.LanteRoRepository
import app.navigation.AppNavigator
import javax.inject.Provider
import app.lantero.account.LanteRoAccountScreen
import app.lantero.account.LanteRoAccountViewModel
import app.lantero.account.SendFirstEventLambda
import app.lantero.account.SendSecondEventLambda
import app.lantero.account.SendThirdEventLambda
import app.lantero.account.SendFourthEventLambda
import app.ui.theme.AppTheme
import app.viewmodel.ViewModelFactory
import javax.inject.Inject

class LanteRoAccountActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The lambda is read lazily on the first access of viewModel, so viewModelFactory must already
     * be assigned then; reading an unassigned lateinit property throws.
     */
    private val viewModel: LanteRoAccountViewModel by viewModels { viewModelFactory }

    // Builds the view model's dependencies by hand and wraps it in the factory.
    override fun inject() {
        val appComponent = (application as App).appComponent
        // One repository instance is built per inject call and captured by the provider below, so
        // every view model the provider creates shares it.
        val lanteRoRepository = LanteRoRepository(
            appComponent.cpcRepository(),
            appComponent.cpcDataFormatter(),
            appComponent.remoteConfigManager(),
            appComponent.eventObserver(),
            appComponent.analyticsManager(),
            appComponent.lorvaRioRepository(),
            appComponent.authRepository(),
        )
        // Each call to this provider builds a new view model with a navigator bound to the
        // activity that ran inject.
        val viewModelProvider = Provider {
            LanteRoAccountViewModel(
                appComponent.resourcesSurface(),
                lanteRoRepository,
                AppNavigator(this),
                appComponent.analyticsComponent(),
                appComponent.appConfig()
            )
        }
        // The map holds a single entry, keyed by LanteRoAccountViewModel's class.
        viewModelFactory = ViewModelFactory(mapOf(LanteRoAccountViewModel::class.java to viewModelProvider))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is the first access of viewModel, so it creates or retrieves it through the
        // injected factory. After recreation the surviving view model gets a freshly built menu
        // list and a navigator on this activity, so it keeps no destroyed one.
        val accountViewModel = viewModel
        accountViewModel.navigator = AppNavigator(this)
        val stringProvider = accountViewModel.stringProvider
        // The menu shows the items in the order of this list. Each action lambda holds the current
        // view model, so it routes its event to the instance that owns this state.
        val menuItems = listOf(
            MenuItemDTO(
                stringProvider.getString(R.string.lante_ro_account_account_menu_item_2_3, *emptyArray<Any>()),
                R.drawable.trip_details_pt_info_item_icon,
                SendFirstEventLambda(accountViewModel)
            ),
            MenuItemDTO(
                stringProvider.getString(R.string.lante_ro_account_account_menu_item_2),
                R.drawable.lante_ro_account_account_menu_item,
                SendFourthEventLambda(accountViewModel)
            ),
            MenuItemDTO(
                stringProvider.getString(R.string.lante_ro_account_account_menu_item_2_2),
                -1,
                SendThirdEventLambda(accountViewModel)
            )
        )
        // The arguments after the menu items keep their current values.
        LanteRoAccountViewModel.updateState(
            accountViewModel,
            accountViewModel.mutableUiState,
            menuItems
        )

        setContent {
            val navController = rememberNavController()
            val context = LocalContext.current as Activity
            // The route string must match startDestination exactly, because the graph has no other
            // destination to fall back on.
            NavHost(
                navController = navController,
                startDestination = "transport_connect_account_manage"
            ) {
                composable("transport_connect_account_manage") {
                    // Collection runs only while the lifecycle is at least STARTED. Each new state
                    // emitted by the view model recomposes the screen.
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    AppTheme {
                        // The close callback calls finish() on the Activity cast from LocalContext
                        // above.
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
