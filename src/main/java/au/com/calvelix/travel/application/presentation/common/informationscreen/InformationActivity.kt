/*
 * Hosts a single information screen: it builds its dependencies by hand, reads an InformationDTO
 * from the launching intent, and hands both to an activity-scoped InformationViewModel through
 * InformationViewModelFactory. The Compose content collects the view model's state and routes back
 * presses to finish, link taps to onUserEvents and event consumption to reduce. injectDependencies
 * must set the assisted factory before setContent runs, because that lateinit field is read there
 * and throws if still unset.
 */
package au.com.calvelix.travel.application.presentation.common.informationscreen

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.common.collect.ImmutableMap as ViewModelMaps
import app.di8.ActivityComponents
import app.di8.ConfigProvider
import app.di8.NotificationsDisclosureViewModelFactory
import app.di8.StabilityMarkerE as ViewModelModule
import app.factory.InformationViewModelProvider
import app.inject.InstanceHolder
import app.notification.DependencyFactory
import app.scoped.SwitchingProvider
import app.ui.theme.AppTheme
import app.core.view.RegistrationView
import app.viewmodel.ViewModelFactory
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure.NotificationsDisclosureViewModel
import app.tripplanner.fares.TripSummaryViewModel
import informationscreen.InformationScreen
import javax.inject.Inject
import toolbar.BaseActivity

class InformationActivity : BaseActivity() {

    /**
     * This runs once, on the first read inside setContent. The extra must be an InformationDTO
     * under this key, otherwise the non-null cast throws.
     */
    private val informationLazy = lazy {
        intent.extras?.getParcelable<InformationDTO>("EXTRA_INFO_ITEMS") as InformationDTO
    }

    @Inject
    lateinit var assistedFactoryInformationViewModel: InformationViewModel.AssistedFactory

    override fun injectDependencies() {
        val appComponent = (application as App).getAppComponent()
        val activityComponents = ActivityComponents(this)
        val viewModelModule = ViewModelModule()
        val appProvider = SwitchingProvider(appComponent, 1)
        val configProvider = ConfigProvider(activityComponents)
        // Each get() builds a new NotificationsDisclosureViewModel, and the config provider's
        // value must be a RegistrationView or the cast throws.
        val dependencyFactory = javax.inject.Provider { NotificationsDisclosureViewModel(appComponent.analyticsManager(), configProvider.get() as RegistrationView) }
        val notificationsDisclosureFactory = NotificationsDisclosureViewModelFactory(viewModelModule, dependencyFactory)
        val tripSummaryFactory = javax.inject.Provider { TripSummaryViewModel() }
        val informationViewModelProvider = InformationViewModelProvider()
        val assistedFactoryHolder = InstanceHolder.of(InformationScreenFactory(informationViewModelProvider))

        // ImmutableMap.of keys each view model class to its provider and throws on a duplicate
        // key.
        val viewModels = ViewModelMaps.of(
            NotificationsDisclosureViewModel::class.java,
            notificationsDisclosureFactory,
            TripSummaryViewModel::class.java,
            tripSummaryFactory,
        )

        ViewModelFactory(viewModels)

        // The held instance must implement the assisted factory, otherwise this cast throws.
        this.assistedFactoryInformationViewModel =
            assistedFactoryHolder.instance as InformationViewModel.AssistedFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The view model is scoped to the activity, so recompositions and configuration
            // changes reuse the stored instance, and the factory runs only when none exists yet.
            val viewModel: InformationViewModel = ViewModelProvider(
                this@InformationActivity,
                InformationViewModelFactory(assistedFactoryInformationViewModel, informationLazy.value),
            ).get(InformationViewModel::class.java)
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            AppTheme {
                InformationScreen(
                    uiState = uiState,
                    backNavigation = ::finish,
                    onLinkClicked = {
                        viewModel.onUserEvents(InformationEvent.OnLinkClicked.INSTANCE)
                    },
                    consumeUserEvent = { viewModel.reduce() },
                )
            }
        }
    }
}
