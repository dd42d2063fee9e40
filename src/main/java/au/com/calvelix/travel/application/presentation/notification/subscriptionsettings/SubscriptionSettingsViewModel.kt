/*
 * Drives a form for creating or editing transport notification subscriptions: it reads a
 * NotificationSubscriptionSettingsConfig, fills ScheduleFormState with trip, time-window and
 * alert-toggle values, and turns the edited config into NotificationSubscriptionDetails on submit.
 * The config is the shared mutable state: refreshSummary, ensureValidTimes and the checkbox
 * handlers replace it with copies or change its messageTypes set in place. onStart must run first,
 * because it calls refreshSummary and then starts the coroutines that feed checkbox changes back
 * into the config. submit validates the form, then either returns the result to the view or calls
 * saveSubscriptions, which runs an RxJava chain whose observer is held until onDestroy clears it.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.notification.mapping.toBundle
import android.os.Bundle
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails.NotificationMessageType
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.notification.NotificationState.Origin
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.navigation.ActivityTaskDispatcher
import app.ui.ResourceProvider
import app.navigation.ActivityTaskDispatcher as DispatcherSurface
import errors.ApiException
import app.error.NoConnectionException
import java.net.UnknownHostException
import java.util.EnumSet
import java.util.Locale
import javax.inject.Inject
import app.factory.TransportModeMapper
import mvp.BasePresenter
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Hours
import org.joda.time.Minutes
import app.core.view.RegistrationView
import app.picker.MinuteInterval
import app.picker.PassengerCount
import app.ui.state.ScheduleFormState
import schedule.SubscriptionSavedAction
import app.ui.state.TimePickedHandler
import app.core.mapping.SaveSubscriptionTask

/**
 * Presenter for the subscription settings screen; config is nullable and var, so every method
 * reads it through a null check, and a null config sends the view straight to navigateToResult
 * from refreshSummary.
 */
class SubscriptionSettingsViewModel @Inject constructor(
    val viewSurface: SubscriptionSettingsView,
    var config: NotificationSubscriptionSettingsConfig?,
    val origin: Origin,
    accessibilityComponent: AccessibilityAnnouncer,
    private val resourcesSurface: ResourceProvider,
    promptsComponent: PromptPresenter,
    private val analyticsComponent: AnalyticsComponent,
    private val notificationsPermissionComponent: RegistrationView,
    val notificationRouter: NotificationNavigator,
    dispatcherSurface: DispatcherSurface,
    private val notificationUseCaseFactory: NotificationsUseCase,
) : BasePresenter() {
    /**
     * The injected components are kept under their contract types, and only these fields are used
     * afterwards.
     */
    private val accessibility: AccessibilityHelper = accessibilityComponent
    private val prompts: DialogPresenter = promptsComponent
    private val dispatcher: ActivityTaskDispatcher = dispatcherSurface
    /**
     * Resolved once at construction and passed to the permission check in submit.
     */
    private val pageTitle = resourcesSurface.getString(R.string.balance_transfer_scheduler_channel_name)
    /**
     * Holds the save observers so that onDestroy can dispose any request still running.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    val state = ScheduleFormState()
    /**
     * The one type added when the trip-start toggle is switched on; INCIDENT is only ever removed,
     * never added, by that handler.
     */
    private val defaultMessageType = NotificationMessageType.DAILY_UPDATE
    /**
     * Main-thread scope for the checkbox collectors; onDestroy cancels it.
     */
    private val scope = MainScope()

    /**
     * Logs an analytics event only when both config and its messageTypes are non-null; submit
     * calls this only in SUGGESTION_EDIT mode.
     */
    fun trackEntryPoint() {
        config?.also { data ->
            val mode = data.mode
            // The when is used as an expression, so each Origin value must map to its own event
            // key.
            val eventKey = when (origin) {
                Origin.HOME -> {
                    "notifications_bell_tapped"
                }

                Origin.MORE -> {
                    "notifications_more_tapped"
                }

                Origin.TP -> {
                    "notifications_tripplanner_tapped"
                }

                Origin.DEPARTURE_BOARD -> {
                    "notifications_galretor_tapped"
                }
            }
            // The bundle is built from the current message types together with the mode read at
            // the top of this block.
            config
                ?.messageTypes
                ?.also { messageTypes ->
                    analyticsComponent.logFirebaseEvent(
                        messageTypes.toBundle(mode),
                        eventKey,
                    )
                }
        }
    }

    /**
     * One flag covers both alert kinds: it is true when either DISRUPTION or LIFT_ESCALATOR is
     * selected and false only when both are missing.
     */
    fun updateAlertToggles(types: EnumSet<NotificationMessageType>) {
        state.showDisruptionLift.value = NotificationMessageType.DISRUPTION in types || NotificationMessageType.LIFT_ESCALATOR in types
    }

    /**
     * Undoes the loading title that saveSubscriptions set, falling back to a default string when
     * the config has no titleRes.
     */
    fun showLoadError() {
        state.showLoading.value = false
        state.title.value = resourcesSurface.getString(config?.titleRes ?: R.string.subscription_settings_title_value)
    }

    /**
     * Saves either new subscriptions (subscriptions) or edited ones (previous); submit fills
     * exactly one of the two lists and leaves the other empty.
     */
    fun saveSubscriptions(
        subscriptions: List<NotificationSubscriptionDetails>,
        previous: List<NotificationSubscriptionDetails>,
        mode: NotificationSubscriptionSettingsConfig.Mode,
        validateServiceAvailability: Boolean,
    ) {
        // Loading stays true until an error reaches showLoadError; onDismiss is ignored while it
        // is set.
        state.showLoading.value = true
        // The add modes get one saving title and every other mode, including a null config, gets
        // the other.
        state.title.value =
            if (config?.mode in listOf(
                    NotificationSubscriptionSettingsConfig.Mode.TP_ADD,
                    NotificationSubscriptionSettingsConfig.Mode.MANUAL_ADD,
                    NotificationSubscriptionSettingsConfig.Mode.ADD_RETURN,
                )
            ) {
                resourcesSurface.getString(R.string.subscription_settings_save_subscriptions)
            } else {
                resourcesSurface.getString(R.string.subscription_settings_save_subscriptions_save_subscriptions)
            }

        val completable: io.reactivex.rxjava3.core.Completable =
            if (validateServiceAvailability) {
                // Only the first entry is checked, so an empty list for the chosen mode fails with
                // an index error inside saveSubscriptions rather than in the chain.
                val subscription = if (mode == NotificationSubscriptionSettingsConfig.Mode.EDIT) {
                    // check service is available based on updated subscription
                    previous[0]
                } else {
                    // check service is available based on new or updated subscription
                    subscriptions[0]
                }
                // Flat-maps the availability Single into the sync Completable, so the sync starts
                // only after the check has returned true.
                io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable(
                    dispatcher.createSession(
                        io.reactivex.rxjava3.core.Single.fromCallable {
                            // The check runs on the IO scheduler because subscribeOn is applied to
                            // this callable before it is passed to createSession.
                            SaveSubscriptionTask(
                                disruptionRepository = notificationUseCaseFactory.disruptionRepository,
                                details = subscription,
                            ).call() as Boolean
                        }
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                    ),
                ) { serviceAvailable: Boolean ->
                    if (serviceAvailable) {
                        // server is available to process the notification subscription
                        dispatcher.createView(
                            notificationUseCaseFactory.syncSubscriptions(
                                insert = subscriptions.reversed(),
                                update = previous,
                                delete = emptyList(),
                            ),
                        )
                    } else {
                        // A false result becomes an ApiException, so it reaches the same dialog
                        // and analytics branch as a server error.
                        io.reactivex.rxjava3.core.Completable.error(ApiException(134, "Service unavailable"))
                    }
                }
            } else {
                // With validation off, the sync runs at once; each call in this class passes true,
                // so this branch is reached only by other callers.
                dispatcher.createView(
                    notificationUseCaseFactory.syncSubscriptions(
                        insert = subscriptions.reversed(),
                        update = previous,
                        delete = emptyList(),
                    ),
                )
            }

        // The first argument handles errors and SubscriptionSavedAction handles completion; the
        // observer is subscribed and then added to disposables.
        io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver(
            io.reactivex.rxjava3.functions.Consumer<Throwable> { error ->
                showLoadError()

                // A retry repeats the save with the same lists and mode but always re-checks
                // service availability, even if the first attempt skipped it.
                val retry = {
                    saveSubscriptions(
                        subscriptions = subscriptions,
                        previous = previous,
                        mode = mode,
                        validateServiceAvailability = true,
                    )
                }

                // ApiException, covering the unavailable-service case above, gets its own dialog
                // and analytics event; connection failures and every other error get separate
                // dialogs.
                when (error) {
                    is ApiException -> {
                        prompts.showDialogWithoutNeutralButton(
                            R.string.subscription_settings_title_2,
                            R.string.subscription_settings_message_save_subscriptions,
                            R.string.subscription_settings_positive_button,
                            retry,
                            R.string.select_card_error_text,
                            {},
                            false,
                            {},
                        )

                        // EDIT is logged as update and every other mode as add, matching how
                        // submit splits the modes between previous and subscriptions.
                        when (mode) {
                            NotificationSubscriptionSettingsConfig.Mode.EDIT -> Bundle().apply {
                                putString("action", "update")
                            }
                            else -> Bundle().apply {
                                putString("action", "add")
                            }
                        }.also { bundle ->
                            analyticsComponent.logFirebaseEvent(
                                bundle,
                                "notifications_noservices",
                            )
                        }
                    }

                    is NoConnectionException, is UnknownHostException -> {
                        prompts.showDialogWithoutNeutralButton(
                            R.string.subscription_settings_title_save_subscriptions,
                            R.string.subscription_settings_message_2,
                            R.string.select_card_error_text_2,
                            retry,
                            R.string.select_card_error_text,
                            {},
                            false,
                            {},
                        )
                    }

                    else -> {
                        prompts.showDialogWithoutNeutralButton(
                            R.string.subscription_settings_title,
                            R.string.subscription_settings_message_3,
                            R.string.select_card_error_text_2,
                            retry,
                            R.string.select_card_error_text,
                            {},
                            false,
                            {},
                        )
                    }
                }
            },
            SubscriptionSavedAction(this, mode),
        )
            .also { observer ->
                completable.subscribe(observer)
                disposables.add(observer)
            }
    }

    /**
     * Returns true only when config and both times are present, hiding the time error as a side
     * effect; shouldShowError decides whether a missing time is announced and shown.
     */
    fun ensureValidTimes(
        state: Boolean = true,
        shouldShowError: Boolean,
    ): Boolean {
        return config?.let { config ->
            val start = config.tapOnTimeMin
            val end = config.tapOnTimeMax
            if (end != null && start != null) {
                // an end time before the start time belongs to the next day
                if (end.isBefore(start)) {
                    // Moves the end a day forward, for example start 23:00 and end 01:00 becomes
                    // an end of 01:00 the next day, giving a two-hour window.
                    this.config = config.copy(
                        tapOnTimeMax = end.plusDays(1),
                    )
                }
                viewSurface.hideTimeError()
                true
            } else {
                if (shouldShowError) {
                    accessibility.announce(resourcesSurface.getString(R.string.subscription_settings_ensure_valid_times))
                    viewSurface.showTimeError()
                }
                false
            }
        } ?: false
    }

    /**
     * refreshSummary runs before the collectors start, so the checkbox values it writes are
     * already in place when the handlers begin to collect.
     */
    override fun onStart() {
        refreshSummary()

        state.title.value = resourcesSurface.getString(config?.titleRes ?: R.string.subscription_settings_title_value)
        state.weekDays.value = config?.daysOfWeek?.toList() ?: emptyList()

        scope.launch {
            // Each flow gets its own child coroutine, because collect suspends until the scope is
            // cancelled and would block the next flow.
            launch {
                state.checkBoxDisruptions.collect(::onDisruptionCheckedChanged)
            }

            launch {
                state.checkBoxStartTripAlert.collect(::onStartingMyTripCheckedChanged)
            }

            launch {
                state.checkBoxAccessRestrictions.collect(::onLiftsUpgradesCheckedChanged)
            }
        }
    }

    /**
     * Works on the config's own EnumSet in place, so the following copy carries the
     * already-changed set.
     */
    private fun onDisruptionCheckedChanged(enabled: Boolean) {
        config?.messageTypes?.also { messageTypes ->
            if (enabled) {
                messageTypes.add(NotificationMessageType.DISRUPTION)
                viewSurface.hideError()
            } else {
                messageTypes.remove(NotificationMessageType.DISRUPTION)
            }

            // Ticking DISRUPTION clears the no-message-type error, but unticking never shows it;
            // submit checks for that case.
            config = config?.copy(
                messageTypes = messageTypes,
            )
            updateAlertToggles(messageTypes)
        }
    }

    /**
     * Same flow as the disruption handler but for LIFT_ESCALATOR; both branches end with the same
     * config copy and toggle refresh.
     */
    private fun onLiftsUpgradesCheckedChanged(enabled: Boolean) {
        config?.messageTypes?.also { messageTypes ->
            if (enabled) {
                messageTypes.add(NotificationMessageType.LIFT_ESCALATOR)
                config = config?.copy(
                    messageTypes = messageTypes,
                )
                viewSurface.hideError()
            } else {
                messageTypes.remove(NotificationMessageType.LIFT_ESCALATOR)
            }

            config = config?.copy(
                messageTypes = messageTypes,
            )
            updateAlertToggles(messageTypes)
        }
    }

    /**
     * Disposing the save observers and cancelling the scope stops callbacks and checkbox
     * collection after the screen is gone.
     */
    override fun onDestroy() {
        disposables.clear()
        scope.cancel(null)
    }

    /**
     * Normalises the window, then writes every summary field of the state and finally re-runs
     * ensureValidTimes silently.
     */
    fun refreshSummary() {
        // new subscriptions: the end time is capped at 3h45m after the start and rounded up to a quarter hour
        config = if (
            config?.mode in listOf(
                NotificationSubscriptionSettingsConfig.Mode.TP_ADD,
                NotificationSubscriptionSettingsConfig.Mode.MANUAL_ADD,
                NotificationSubscriptionSettingsConfig.Mode.ADD_RETURN,
            )
        ) {
            config?.let { data ->
                val start = data.tapOnTimeMax
                // Worked example: start 9:00 and end 14:00 is 300 minutes, at least 225, so the
                // end becomes 12:45; an end of 10:30 is 90 minutes and is kept.
                var time =
                    if (start != null && (data.tapOnTimeMin?.let { Duration(it, start).standardMinutes } ?: 0L) >= 225L) {
                        data.tapOnTimeMin?.plusHours(3)?.plusMinutes(45)
                    } else {
                        start
                    }
                time = if (time != null && data.tapOnTimeMin != null) {
                    // Rounds up to a multiple of 15 minutes: with start 9:00 and end 10:07, ret is
                    // 67 and marg 7, so 67 - 7 + 15 = 75 and the end becomes 10:15.
                    val ret = Minutes.minutes(Duration(data.tapOnTimeMin, time).standardMinutes.toInt()).minutes
                    val marg = ret % 15
                    data.tapOnTimeMin.plus(Duration.standardMinutes(if (marg == 0) ret.toLong() else (ret - marg + 15).toLong()))
                } else {
                    time
                }
                data.copy(
                    tapOnTimeMax = time,
                )
            }
        } else {
            config
        }

        config?.also { config ->

            if (config.shouldRenderTripDetails) {
                // Only the first leg is used for the summary, even when the config holds several
                // legs.
                val origin = config.legs.firstOrNull()?.origin
                val destination = config.legs.firstOrNull()?.destination

                when {
                    origin == null || destination == null -> {
                        // illegal state
                        viewSurface.navigateToResult()
                    }

                    else -> {
                        // The product id is preferred over the icon id; if the mapper returns
                        // UNKNOWN, the leg's own transport mode is used for the icon.
                        val iconName = config.legs.firstOrNull()?.productId ?: config.legs.firstOrNull()?.iconId
                        val modeFound = TransportModeMapper.fromProductId(iconName)
                        val mode = if (modeFound != TransportMode.UNKNOWN) {
                            modeFound
                        } else {
                            config.legs.firstOrNull()?.transportMode
                        }

                        state.modeIconDrawableRes.value = mode?.smallIconResId

                        state.fromStationName.value = origin.name
                        state.toStationName.value = destination.name
                        // The accessibility text falls back to the mapped mode's description when
                        // the chosen mode is null.
                        state.tripDetailsContainerA11Y.value = resourcesSurface.getString(
                            R.string.subscription_settings_trip_details_container_a11_y_value,
                            origin.name,
                            destination.name,
                            resourcesSurface.getString(
                                mode?.accessibilityResId
                                    ?: modeFound.accessibilityResId,
                            ),
                        )
                    }
                }
            } else {
                state.showTripDetails.value = false
            }

            val startTime = config.tapOnTimeMin
            // With an English locale, a start at 9:05 AM becomes "9:05am"; a missing time uses a
            // resource placeholder.
            val startTimeStr = startTime?.toString("h:mma")?.lowercase(Locale.getDefault())
            state.startingTimeText.value = startTimeStr ?: resourcesSurface.getString(R.string.subscription_settings_starting_time_text_value)

            val endTime = config.tapOnTimeMax
            val endTimeStr = endTime?.toString("h:mma")?.lowercase(Locale.getDefault())
            when {
                startTime != null && endTime != null && startTimeStr != null && endTimeStr != null -> {
                    // Worked example: 9:00 to 10:30 gives hours 1 and minutes 30, so the hours and
                    // minutes part strings are joined with a space.
                    val duration = Duration(startTime, endTime)
                    val hours = duration.standardHours.toInt()
                    val minutes = (duration.standardMinutes % 60).toInt()
                    val validTime = when {
                        hours == 0 -> {
                            resourcesSurface.getQuantityString(
                                R.plurals.notification_window_minutes,
                                minutes,
                                minutes,
                            )
                        }

                        minutes == 0 -> {
                            resourcesSurface.getQuantityString(
                                R.plurals.notification_window_hours,
                                hours,
                                hours,
                            )
                        }

                        else -> {
                            "${
                                resourcesSurface.getQuantityString(
                                    R.plurals.notification_window_hours_part,
                                    hours,
                                    hours,
                                )
                            } ${
                                resourcesSurface.getQuantityString(
                                    R.plurals.notification_window_minutes_part,
                                    minutes,
                                    minutes,
                                )
                            }"
                        }
                    }
                    state.endingTimeText.value = validTime
                }

                else -> {
                    state.endingTimeText.value = resourcesSurface.getString(R.string.subscription_settings_ending_time_text_value)
                }
            }

            // Produces the picker pair: within three hours, 1 to 15 minutes maps to FIFTEEN, 16 to
            // 30 to THIRTY, 31 to 45 to FORTY_FIVE, and 0 or 46 to 59 to ZERO.
            state.duration.value = if (startTime != null && endTime != null) {
                val hours = Hours.hoursBetween(startTime, endTime).hours
                val minutes = Minutes.minutesBetween(startTime, endTime).minutes % 60
                val min = if (hours <= 3) {
                    when (minutes) {
                        in 1..15 -> {
                            MinuteInterval.FIFTEEN
                        }

                        in 16..30 -> {
                            MinuteInterval.THIRTY
                        }

                        in 31..45 -> {
                            MinuteInterval.FORTY_FIVE
                        }

                        else -> {
                            MinuteInterval.ZERO
                        }
                    }
                } else {
                    MinuteInterval.FORTY_FIVE
                }
                // 46 or more minutes moves the hour up one step, so 1h50 gives (TWO, ZERO) and
                // 1h20 gives (ONE, THIRTY); four hours or more gives (THREE, FORTY_FIVE).
                when (hours) {
                    0 -> {
                        if (minutes < 46) PassengerCount.ZERO else PassengerCount.ONE
                    }

                    1 -> {
                        if (minutes < 46) PassengerCount.ONE else PassengerCount.TWO
                    }

                    2 -> {
                        if (minutes < 46) PassengerCount.TWO else PassengerCount.THREE
                    }

                    else -> {
                        PassengerCount.THREE
                    }
                }.let {
                    Pair(it, min)
                }
            } else {
                // Either time missing yields the fixed pair (ONE, ZERO).
                Pair(PassengerCount.ONE, MinuteInterval.ZERO)
            }

            val messageTypes = config.messageTypes
            // The trip-start switch counts as on when either DAILY_UPDATE or INCIDENT is present,
            // so a set with only INCIDENT also gets DAILY_UPDATE added by the next call.
            val isStartNotificationSwitchEnabled = NotificationMessageType.DAILY_UPDATE in messageTypes || NotificationMessageType.INCIDENT in messageTypes

            // enable global message toggle
            state.checkBoxStartTripAlert.value = isStartNotificationSwitchEnabled

            // default daily message type
            onStartingMyTripCheckedChanged(enabled = isStartNotificationSwitchEnabled)

            // enable local message toggle
            state.checkBoxDisruptions.value = NotificationMessageType.DISRUPTION in messageTypes

            // enable local message toggle
            state.checkBoxAccessRestrictions.value = NotificationMessageType.LIFT_ESCALATOR in messageTypes

            updateAlertToggles(
                types = messageTypes,
            )

            // check end time
            ensureValidTimes(false, false)
        } ?: viewSurface.navigateToResult()
    }

    /**
     * Checks run in a fixed order, but the time check and the empty-type error always run first,
     * so all form errors show together.
     */
    fun submit() {
        config?.also { data ->

            val validTimesSet = ensureValidTimes(shouldShowError = true) // always check date

            val selectedNotifications = data.messageTypes

            if (selectedNotifications.isEmpty()) {
                viewSurface.showNoMessageTypesError()
                accessibility.announce(resourcesSurface.getString(R.string.subscription_settings_submit))
            } else {
                viewSurface.hideError()
            }

            // This check runs even when earlier checks failed, and when it fails its error wins
            // over the other reasons for returning null.
            val isValid = notificationsPermissionComponent.validate(pageTitle)

            val validSubscriptions = when {
                !isValid -> {
                    notificationsPermissionComponent.showError(
                        R.string.subscription_settings_bolded_token,
                        R.string.subscription_settings_message,
                    )
                    null
                }

                selectedNotifications.isEmpty() -> {
                    null
                }

                !validTimesSet -> {
                    null
                }

                data.tapOnTimeMin != null && data.tapOnTimeMax != null -> {
                    // One subscription per leg; every entry shares the config's window, days,
                    // message types, id and product id.
                    data.legs.map { leg ->
                        NotificationSubscriptionDetails(
                            transportMode = leg.transportMode,
                            origin = leg.origin,
                            destination = leg.destination,
                            startTime = data.tapOnTimeMin,
                            endTime = data.tapOnTimeMax,
                            daysOfWeek = data.daysOfWeek,
                            messageTypes = data.messageTypes,
                            id = data.id,
                            lastUpdated = null,
                            isActive = data.isActive,
                            efaProductId = data.efaProductId,
                        )
                    }
                }

                else -> null
            }

            if (validSubscriptions != null) {
                accessibility.announce(
                    resourcesSurface.getString(R.string.subscription_settings_submit_submit),
                )
                // The success announcement is made before the save request has completed;
                // SUGGESTION_EDIT returns only the first subscription to the view without saving
                // it.
                when (data.mode) {
                    NotificationSubscriptionSettingsConfig.Mode.SUGGESTION_EDIT -> {
                        trackEntryPoint()
                        viewSurface.navigateToResult(
                            result = 145,
                            details = validSubscriptions.first(),
                        )
                    }

                    NotificationSubscriptionSettingsConfig.Mode.MANUAL_ADD,
                    NotificationSubscriptionSettingsConfig.Mode.ADD_RETURN,
                    NotificationSubscriptionSettingsConfig.Mode.TP_ADD,
                    -> {
                        saveSubscriptions(
                            subscriptions = validSubscriptions,
                            previous = emptyList(),
                            mode = data.mode,
                            validateServiceAvailability = true,
                        )
                    }

                    NotificationSubscriptionSettingsConfig.Mode.EDIT -> {
                        // Edits travel in previous, so saveSubscriptions passes them as updates
                        // and checks availability against previous[0].
                        saveSubscriptions(
                            subscriptions = emptyList(),
                            previous = validSubscriptions,
                            mode = data.mode,
                            validateServiceAvailability = true,
                        )
                    }
                }
            }
        }
    }

    /**
     * While a save is in progress, dismissal is ignored and nothing is logged.
     */
    fun onDismiss() {
        if (!state.showLoading.value) {
            Bundle().apply {
                putString("action", "dismissed")
            }
                .also { bundle ->
                    analyticsComponent.logFirebaseEvent(
                        bundle,
                        "notifications",
                    )
                }
            viewSurface.navigateToResult()
        }
    }

    /**
     * Public so the view can call it as well; unlike the other handlers, it changes the set in
     * place without copying config or refreshing the alert toggles.
     */
    fun onStartingMyTripCheckedChanged(enabled: Boolean) {
        config?.messageTypes?.also { messageTypes: EnumSet<NotificationMessageType> ->
            if (enabled) {
                viewSurface.hideError()
                messageTypes.add(defaultMessageType)
            } else {
                messageTypes.remove(NotificationMessageType.INCIDENT)
                messageTypes.remove(NotificationMessageType.DAILY_UPDATE)
            }
        }
    }

    /**
     * Callbacks the presenter drives; navigateToResult with its defaults (0, null) is used for
     * dismissal and for a missing config or trip.
     */
    interface SubscriptionSettingsView {
        fun navigateToResult(result: Int = 0, details: NotificationSubscriptionDetails? = null)
        fun showTimePicker(startTime: DateTime, handler: TimePickedHandler)
        fun hideError()
        fun showNoMessageTypesError()
        fun showTimeError()
        fun hideTimeError()
    }
}
