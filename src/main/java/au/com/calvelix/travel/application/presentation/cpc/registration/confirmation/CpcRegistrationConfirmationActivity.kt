/*
 * Shows the confirmation screen that ends registration. The presenter is built by hand from the
 * activity component. Inflation then wires one Done button, which logs an analytics event, opens
 * home from the router's activity and finishes this screen. System back does nothing here.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.confirmation

import mvp.BasePresenter
import android.view.ViewGroup
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import d4.CpcRegistrationRouter
import f.ActivityComponentImpl
import f4.CpcRegistrationConfirmationPresenter
import g3.ActivityModuleActivityFactory
import g3.ActivityModuleProviders
import kotlinx.android.synthetic.main.activity_cpc_registration_confirmation.*
import m2.HomeNavigator
import p3.onSingleClickListener
import wa.BaseActivity2
import javax.inject.Inject

class CpcRegistrationConfirmationActivity : BaseActivity2() {

    companion object

    @Inject
    lateinit var presenter: CpcRegistrationConfirmationPresenter

    override fun injectDependencies() {
        // The cast throws ClassCastException if createActivityComponent returns any other
        // component type.
        val component = (application as App).createActivityComponent() as ActivityComponentImpl
        val appComponent = component.appComponentImpl
        val activityComponent = component.activityComponentImpl
        val module = activityModule
        // The presenter is assigned by hand despite @Inject, so it must be set before getPresenter
        // or the Done click reads this lateinit field.
        presenter = CpcRegistrationConfirmationPresenter(
            appComponent.analyticsProvider.get(),
            CpcRegistrationRouter(
                ActivityModuleActivityFactory.provideActivity(module),
                ActivityModuleProviders.provide(module),
                activityComponent.registrationState
            )
        )
    }

    override fun getPresenter(): BasePresenter? = presenter

    override fun inflateAndBindViews() {
        val contentGroup = findViewById<ViewGroup>(R.id.layout_content)
        layoutInflater.inflate(R.layout.activity_cpc_registration_confirmation, contentGroup)
        super.inflateAndBindViews()

        // The toolbar back arrow is shown even though onBackPressed below ignores system back.
        showBack(true)
        hideHome()
        setupToolbar()

        cpc_registration_confirmation_done_btn.onSingleClickListener {
            presenter.analytics.trackConfirmationDoneTap()
            val router = presenter.router
            // Home is opened from the router's activity before finish, so the new screen is
            // started while that activity is still alive.
            HomeNavigator.openHome(router.activity, null)
            router.finish()
        }
    }

    override fun onBackPressed() {
        // intentionally empty - stops back navigation
    }
}
