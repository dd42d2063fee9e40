package au.com.calvelix.travel.application.presentation.home.lorvario.scan

import au.com.calvelix.travel.application.App
import toolbar.BaseToolbarActivity
import inject.CachedProvider
import inject.Checks
import app.session.ActionBarHost
import app.di8.ActivityComponents
import javax.inject.Inject
import mvp.Presenter
import app.ui.NfcTagHandler
import app.callbacks.lorvario.ActivityHolderProvider
import scanmodule.ActivityProviderFactory
import scanmodule.ScanProvidersModule
import app.lorvario.scan.ScanScreenComponent
import app.analytics3.ToolbarController

class ScanWrapperActivity : BaseToolbarActivity(), ActionBarHost {

    @Inject
    lateinit var presenter: ScanScreenComponent

    override fun providePresenter(): Presenter = presenter

    /**
     * Dependencies are built by hand here rather than by an injector. Card reader, analytics and
     * the fragment manager each go through Checks before the presenter receives them.
     */
    override fun inject() {
        with(application as App) {
            val component = appComponent
            val activityComponents = ActivityComponents(this@ScanWrapperActivity)
            // The provider is wrapped in CachedProvider and resolved at once. The NFC handler gets
            // that single resolved instance.
            val ph = CachedProvider.of(
                    ActivityProviderFactory(ScanProvidersModule(), ActivityHolderProvider(activityComponents, 1)))
                    .get()
            this@ScanWrapperActivity.presenter = ScanScreenComponent(
                    NfcTagHandler(ph,
                            component.cardReader().also { Checks.checkComponentValue(it) },
                            component.analytics().also { Checks.checkComponentValue(it) }),
                    ToolbarController(this@ScanWrapperActivity),
                    supportFragmentManager.also { Checks.checkProvidedValue(it) })
        }

    }
}
