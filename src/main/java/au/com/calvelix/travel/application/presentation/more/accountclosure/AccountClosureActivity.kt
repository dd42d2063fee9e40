/*
 * Shows the account closure flow in Compose for the account type passed in the launching intent.
 * Dependencies are wired by hand into a view model factory before the superclass onCreate runs.
 * The Compose content then builds the view model, sets its title text and account type, and starts
 * navigation at a screen chosen by that type. OPAL accounts start on the name confirmation route,
 * and every other type starts on the plain confirmation route.
 */
package au.com.calvelix.travel.application.presentation.more.accountclosure

import accountclosure.AccountClosureNavigation
import accountclosure.AccountClosureViewModel
import accountclosure.OpalProductType as AccountType
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import android.os.AsyncTask
import app.analytics3.AccessibilityAnnouncer
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import app.ui.theme.AppTheme
import toolbar.BaseActivity
import javax.inject.Inject

class AccountClosureActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Builds the closure view model by hand from the app component's parts.
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        // Captured because inside the builder lambdas this refers to the builder and extras
        // receivers, not the activity.
        val activity = this
        viewModelFactory = viewModelFactory {
            initializer {
                AccountClosureViewModel(
                    AppNavigator(activity),
                    appComponent.getAndroidResourceProvider(),
                    appComponent.getAnalyticsComponent(),
                    AccessibilityAnnouncer(activity),
                    appComponent.opalAccountInteractor(),
                    appComponent.opalAccountService(),
                    appComponent.appConfig(),
                    ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
                )
            }
        }
    }

    @OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before setContent, because the content reads it when it first
        // composes.
        injectDependencies()
        super.onCreate(savedInstanceState)

        // The launching intent must carry the type under this key, since a null result fails the
        // cast to the non-null type and throws.
        val type: AccountType = intent.extras?.getSerializable("ACCOUNT_TYPE_EXTRA") as AccountType
        setContent {
            // viewModel() returns the same instance across recompositions and configuration
            // changes, so the factory is only used the first time.
            val viewModel: AccountClosureViewModel = viewModel(factory = viewModelFactory)

            val screenTitle: String = if (type == AccountType.OPAL) {
                viewModel.resourcesSurface.getString(R.string.screen_title_my_opal_account)
            } else {
                viewModel.resourcesSurface.getString(R.string.screen_title_my_myki_account)
            }
            val pageDescription: String? = if (type != AccountType.OPAL) {
                viewModel.resourcesSurface.getString(R.string.accounts_my_account_myki)
            } else null
            val contentDescription = viewModel.resourcesSurface.getString(R.string.close_account_page_title)
            // Runs on each recomposition of this content and sets the title to the closure page
            // text, not to the screen title computed above.
            viewModel.updateUiState(
                viewModel.uiStateView,
                title = contentDescription
            )

            // Set before navigation starts, so the first screen can read the type from the view
            // model.
            viewModel.accountType = type

            val navController: NavHostController = rememberNavController()

            AppTheme {
                val startScreen: String = if (type == AccountType.OPAL) {
                    "account_closure_name_confirmation_screen_route"
                } else {
                    "account_closure_confirmation_screen_route"
                }

                AccountClosureNavigation(
                    navController = navController,
                    viewModel = viewModel,
                    route = startScreen
                )
            }
        }
    }
}
