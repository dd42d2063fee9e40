/*
 * Hosts the notifications disclosure screen. It builds its own view model factory by hand, gets
 * the disclosure view model, and composes the screen inside the app theme. Button taps go from the
 * screen to the view model. The system permission result arrives in onRequestPermissionsResult,
 * goes to the same view model as an event, and then the activity finishes. The factory must be
 * assigned before any view model lookup, so onCreate builds it first.
 */
package au.com.calvelix.travel.application.presentation.common.notificationspermission.notificationsdisclosure

import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.lifecycle.viewmodel.compose.viewModel
import au.com.calvelix.travel.application.App
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.view.RegistrationView
import app.di8.ActivityComponents
import app.di8.ConfigProvider
import app.di8.NotificationsDisclosureViewModelFactory
import app.di8.StabilityMarkerE
import app.tripplanner.fares.TripSummaryViewModel
import com.google.common.collect.ImmutableMap
import app.ui.theme.AppTheme
import toolbar.BaseActivity
import app.viewmodel.ViewModelFactory
import javax.inject.Inject

class NotificationsDisclosureActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned in onCreate, before the content composes; onRequestPermissionsResult reads it.
     */
    lateinit var viewModel: NotificationsDisclosureViewModel

    fun initViewModelFactory() {
        val component = (application as App).appComponent
        // Shared by both view model providers below
        val viewModelModule = StabilityMarkerE()
        // The provider's result is cast to RegistrationView inside the lambda. The cast therefore
        // runs, and throws if the type differs, only when the view model is first created.
        val dialogProvider = ConfigProvider(ActivityComponents(this))
        viewModelFactory = ViewModelFactory(
            ImmutableMap.of<Class<out ViewModel>, javax.inject.Provider<*>>(
                NotificationsDisclosureViewModel::class.java, NotificationsDisclosureViewModelFactory(
                    viewModelModule,
                    viewModelProvider = {
                        NotificationsDisclosureViewModel(component.analyticsManager(), dialogProvider.get() as RegistrationView)
                    },
                ),
                TripSummaryViewModel::class.java, javax.inject.Provider { TripSummaryViewModel() },
            )
        )
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and the provider lookup, so the lateinit factory is set
        // before anything reads it.
        initViewModelFactory()
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[NotificationsDisclosureViewModel::class.java]

        setContent {
            AppTheme {
                // Same owner, same class and same factory as the lookup above, so this returns the
                // instance already held in the activity's store rather than a new one.
                viewModel = viewModel(NotificationsDisclosureViewModel::class.java, factory = viewModelFactory)
                NotificationsDisclosureScreen(viewModel)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.processEvent(NotificationsDisclosureEvent.OnNativeAlertClicked(permissions.toList(), grantResults.toList()))
        // Closes the activity whatever the grant outcome.
        finish()
    }
}
