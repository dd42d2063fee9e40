package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import app.compose.stability.ComposeStabilityMarker
import app.di6.AppComponent
import app.inject.lanveno.ApplicationModule
import app.inject.lanveno.LanveNoComponent
import app.inject.lanveno.RepositoryModule

/**
 * Graph of the booking-confirm screen: the on-demand graph built from the same modules the home
 * screen uses, whose booking-confirm view model factory it injects.
 */
class OnDemandBookingConfirmComponent(private val graph: LanveNoComponent) {

    fun inject(activity: OnDemandBookingConfirmActivity) {
        activity.assistedFactoryBookingConfirmViewModel = graph.bookingConfirmViewModelFactory
    }
}

/** Builds [OnDemandBookingConfirmComponent]; the factory()/create() shape the screen calls. */
object DaggerOnDemandBookingConfirmComponent {

    @JvmStatic
    fun factory(): Factory = Factory()

    class Factory {
        fun create(
            appComponent: AppComponent,
            applicationModule: ApplicationModule,
            dependencyProviderModule: RepositoryModule,
            factoryHolder: ComposeStabilityMarker,
        ): OnDemandBookingConfirmComponent = OnDemandBookingConfirmComponent(
            LanveNoComponent(applicationModule, dependencyProviderModule, factoryHolder, appComponent)
        )
    }
}
