package app.cardhome

import app.di8.ActivityModule
import app.di8.SessionFactory
import di.AppComponent

/**
 * The card home component for one container fragment, built from the activity and app components.
 */
class OpalSubtabsComponent(
    val activityModule: ActivityModule,
    val appComponent: AppComponent,
    val fragment: OpalContainerFragment
) : OpalSubtabsBuilder {

    override fun subcomponentBuilder() = OpalSubtabsBuilder.SubtabsBuilder(this)

    /** The container presenter reports to the fragment and shows its errors in the activity's banner. */
    override fun inject(fragment: OpalContainerFragment) {
        fragment.presenter = RefreshViewModel(fragment, SessionFactory.create(activityModule))
    }
}
