/*
 * Click handler that turns the board's origin and destination into one notification subscription
 * leg and opens the subscription settings screen in manual-add mode. It picks a transport mode
 * from the config, builds the leg, starts the settings activity, logs a "tapped" prompt event and
 * dismisses the sheet.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.isMetroAndTrain
import au.com.calvelix.travel.application.domain.models.isSingleBus
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.model.NotificationSubscriptionLeg
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationSubscriptionSettingsActivity
import app.ui.bottomsheet.ComposeCompatBottomSheet

class SubscribeStopsAction(private val config: GalreTorStateHolder.GalreTorStateConfig,
                           private val activity: GalreTorActivity,
                           private val sheet: ComposeCompatBottomSheet) : () -> Unit {
  override fun invoke() {
    // Metro-and-train boards subscribe as TRAIN. A single bus board uses the origin's first bus or
    // coach mode, e.g. origin modes [TRAIN, COACH] give COACH, while no match or no origin gives
    // BUS. Any other board takes its first mode.
    val mode: TransportMode = when {
      config.transportModes.isMetroAndTrain() -> TransportMode.TRAIN
      config.transportModes.isSingleBus() -> {
        config.fromLocation?.transportModes?.firstOrNull { listOf(TransportMode.COACH_PRIVATE,
                                                                  TransportMode.BUS,
                                                                  TransportMode.BUS_SCHOOL,
                                                                  TransportMode.BUS_TEMPORARY,
                                                                  TransportMode.COACH,
                                                                  TransportMode.COACH_TEMPORARY).contains(it) } ?: TransportMode.BUS
      }
      else -> config.transportModes.first()
    }
    // Both locations must be set: the !! operators throw NullPointerException otherwise. The leg's
    // first two arguments are passed as null.
    val stop = NotificationSubscriptionLeg(
        null,
        null,
        mode,
        NotificationSubscriptionDetails.Stop(id = config.fromLocation!!.stopId,
                                             name = config.fromLocation.name),
        NotificationSubscriptionDetails.Stop(id = config.toLocation!!.stopId,
                                             name = config.toLocation.name))
    val settingsConfig = NotificationSubscriptionSettingsConfig(NotificationSubscriptionSettingsConfig.Mode.MANUAL_ADD,
                                                                listOf(stop))
    NotificationSubscriptionSettingsActivity.SettingsNavigator.start(
        682,
        activity,
        settingsConfig,
        NotificationState.Origin.DEPARTURE_BOARD,
    )

    activity.presenter.analyticsComponent.trackNotificationPrompt("tapped")

    // dismissAllowingStateLoss lets the sheet close even after the activity has saved its state.
    sheet.dismissAllowingStateLoss()
  }
}
