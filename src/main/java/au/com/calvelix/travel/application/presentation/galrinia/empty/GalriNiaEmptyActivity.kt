/*
 * Runs the screen shown when no new item qualifies, with three buttons wired to done, help and
 * edit. injectDependencies builds the presenter by hand from the trip-tracking component, two
 * AppNavigator instances, a resource provider and analytics. The presenter shows or hides the edit
 * button through EmptyView. Back presses are ignored, so leaving goes only through the presenter's
 * navigation.
 */
package au.com.calvelix.travel.application.presentation.galrinia.empty

import android.os.Bundle
import au.com.calvelix.travel.application.App
import app.binding.ThreeButtonBinding
import dagger.internal.Preconditions
import app.di7.AppComponentProviderFactory
import app.galrinia.flow.GalriNiaNavigator
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject
import mvp.Presenter
import app.navigation.AppNavigator
import app.session.ActionBarHost
import toolbar.BaseActivity

class GalriNiaEmptyActivity : BaseActivity(), ActionBarHost, GalriNiaEmptyPresenter.EmptyView {

    /**
     * Marked for injection but assigned directly in injectDependencies.
     */
    @Inject
    internal lateinit var presenter: GalriNiaEmptyPresenter
    private lateinit var binding: ThreeButtonBinding
    override fun hideEditButton() {
        binding.replaceExpiredCardButton.hide()
    }

    override fun showEditButton() {
        binding.replaceExpiredCardButton.show()
    }

    override fun getPresenter(): Presenter = presenter

    override fun injectDependencies() {
        val appComponent = (application as App).getTripTrackingComponent()
        val module = activityModule
        val activity = module.activity

        // This navigator goes to the presenter directly, while a separate AppNavigator instance is
        // wrapped inside the GalriNiaNavigator below.
        val navigationSurface = AppNavigator(activity)
        Preconditions.checkNotNull(activity)
        val router = GalriNiaNavigator(activity, AppNavigator(activity))
        val component = appComponent.appComponent
        presenter =
            GalriNiaEmptyPresenter(
                this,
                navigationSurface,
                router,
                AppComponentProviderFactory.createAppComponentProvider(component.applicationModule),
                appComponent.self.state,
                component.analyticsComponentProvider.get()
            )
    }

    /**
     * The binding is inflated and set as content before the base onCreate runs, so the views exist
     * during base setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ThreeButtonBinding.inflate(layoutInflater).apply {
            setContentView(rootView)
        }
        super.onCreate(savedInstanceState)
        // The upgrade button acts as done and the update button opens help.
        binding.upgradeCardButton.setOnSafeClickListener { presenter.onDoneClick() }
        binding.updateCardButton.setOnSafeClickListener { presenter.onHelpClick() }
        // Visibility of this button is what hideEditButton and showEditButton toggle.
        binding.replaceExpiredCardButton.setOnSafeClickListener { presenter.onEditClick() }
    }

    override fun onBackPressed() {
        // do nothing
    }
}
