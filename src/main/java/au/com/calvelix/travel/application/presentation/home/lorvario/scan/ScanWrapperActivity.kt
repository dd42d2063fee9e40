/*
 * Builds the scan screen's presenter by hand in inject(), and the base toolbar activity then reads
 * it through providePresenter. An NFC reader tied to this activity and the app's card event
 * registry feeds a tag handler. The presenter gets that handler along with an activity provider,
 * analytics, a toolbar controller and the fragment manager.
 */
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
import app.navigation.ActivityProvider
import app.nfc.NfcReader
import javax.inject.Provider
import app.lorvario.scan.ScanScreenComponent
import app.analytics3.ToolbarController

class ScanWrapperActivity : BaseToolbarActivity(), ActionBarHost {

    @Inject
    lateinit var presenter: ScanScreenComponent

    override fun providePresenter(): Presenter = presenter

    override fun inject() {
        // Inside with, this is the App, hence this@ScanWrapperActivity; the cast throws if the
        // application is not an App.
        with(application as App) {
            val component = appComponent
            val activityComponents = ActivityComponents(this@ScanWrapperActivity)
            // get() runs at once, so ph is one ActivityProvider over activityComponents.activity.
            val ph = CachedProvider.of(Provider { ActivityProvider(activityComponents.activity) }).get()
            this@ScanWrapperActivity.presenter = ScanScreenComponent(
                    NfcTagHandler(NfcReader(this@ScanWrapperActivity, component.getCardEventRegistry()),
                            ph,
                            component.analytics().also { Checks.checkComponentValue(it) }),
                    ToolbarController(this@ScanWrapperActivity),
                    supportFragmentManager.also { Checks.checkProvidedValue(it) })
        }

    }
}
