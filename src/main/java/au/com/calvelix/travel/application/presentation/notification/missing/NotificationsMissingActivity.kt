/*
 * Inflates the missing-notifications layout and wires an OK button and a link to a
 * NavigationResources presenter built in injectDependencies from an AppNavigator and the resource
 * provider. OK closes through the presenter's navigation surface; the link opens a string resource
 * in the browser.
 */
package au.com.calvelix.travel.application.presentation.notification.missing

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.App
import app.functional.openUrl
import databinding.NotificationsMissingBinding
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import mvp.Presenter
import app.navigation.AppNavigator
import navigation.NavigationResources
import app.session.ActionBarHost
import toolbar.BaseActivity

@StabilityInferred(parameters = 0)
class NotificationsMissingActivity : BaseActivity(), ActionBarHost {

    /**
     * Assigned directly in injectDependencies rather than by an injector, and read by
     * providePresenter and both click handlers.
     */
    @Inject
    lateinit var presenter: NavigationResources

    /**
     * Assigned at the start of onCreate; as a lateinit field, reading it earlier throws.
     */
    lateinit var binding: NotificationsMissingBinding

    override fun providePresenter(): Presenter = presenter

    override fun injectDependencies() {
        val notificationModule = (application as App).getNotificationComponent()
        val module = activityModule

        presenter = NavigationResources(
            AppNavigator(module.activity),
            notificationModule.appComponent.androidResourceProvider()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view is set before the base class is created.
        binding = NotificationsMissingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)

        binding.apply {
            // Only the navigation surface is used here; no analytics event is logged, unlike the
            // buttons on the empty-notifications screen.
            notificationsMissingOk.setOnSafeClickListener { presenter.navigationSurface.close() }
            notificationsMissingLink.setOnSafeClickListener {
                val presenter = presenter
                // The link comes from a string resource and opens in the browser.
                val link = presenter.resourcesSurface.getString(R.string.notifications_missing_link)
                openUrl(link)
            }
        }
    }
}
