/*
 * Shows a scrollable screen with close, primary and secondary buttons, inflated into the
 * processing container. The close and secondary buttons just finish the activity. The primary
 * button logs an analytics event named by the launching intent's EVENT_NAME extra, then passes a
 * URL string resource to the navigation surface's showDialog. The click handlers read the
 * presenter that injectPresenter builds by hand from the app's subcomponent.
 */
package au.com.calvelix.travel.application.domain.snswlogin

import android.view.ViewGroup
import app.binding.ScrollableActionsBinding
import di.ResourceProviderFactory
import app.functional.setOnSafeClickListener
import app.navigation.AppNavigator
import app.navigation3.NavigationSurfaces
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import javax.inject.Inject
import mvp.Presenter
import toolbar.BaseToolbarActivity

class SnswFirstNameLastNameActivity : BaseToolbarActivity(), ActionBarHost {

    /**
     * Assigned in bindViews, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ScrollableActionsBinding

    @Inject
    internal lateinit var presenter: NavigationSurfaces

    override fun basePresenter(): Presenter = presenter

    // Builds the presenter from the application and activity components
    override fun injectPresenter() {
        val tripSearchSubcomponent = App.getTripSearchSubcomponent(application as App)
        val module = activityModule
        val appComponent = tripSearchSubcomponent.appComponent
        presenter = NavigationSurfaces(
            AppNavigator(module.activity),
            ResourceProviderFactory.provide(appComponent.appModule.app),
            appComponent.analyticsProvider.get()
        )
    }

    override fun bindViews() {

        super.bindViews()

        // Passing true attaches the inflated layout straight into processing_container, so that
        // view must already be in the content view.
        binding = ScrollableActionsBinding.inflate(layoutInflater, findViewById<ViewGroup>(R.id.processing_container), true)

        setHomeAsUpEnabled(true)
        setupActionBar()
        setUpViews()

        binding.apply {
            closeButton.setOnSafeClickListener {
                finish()
            }

            // Logs the event passed by the caller, then opens the link from the string resource
            primaryButton.setOnSafeClickListener {
                // If the caller omits the extra, the click throws IllegalArgumentException instead
                // of logging an event without a name.
                val eventName = intent.getStringExtra("EVENT_NAME")
                    ?: throw IllegalArgumentException(
                        "Event name not provided"
                    )

                presenter.analyticsComponent.logAnalyticsEvent(eventName, emptyMap())
                val url = presenter.resourcesSurface.getString(R.string.snsw_first_name_last_name_url)
                presenter.navigationSurface.showDialog(url)
            }

            secondaryButton.setOnSafeClickListener {
                finish()
            }
        }
    }
}
