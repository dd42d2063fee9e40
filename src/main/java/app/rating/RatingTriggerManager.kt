/*
 * Counts rating-related events in stored preferences and emits on eventSubject once every
 * criterion of a trigger reaches its threshold. Each register call bumps the event's counter and
 * checks the trigger's stored shown flag and its thresholds. It then runs a TriggerShowAction at
 * once, or after the trigger's delay on the main looper. That action either emits, or, while the
 * app is in the background, sets pendingShow, which the app-state subscription in init turns into
 * an emission on the next foreground. A remote-config subscription wipes every stored flag and
 * counter whenever the feature is not enabled.
 */
package app.rating

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.UiThread
import au.com.calvelix.travel.application.domain.appstate.AppStateSource
import au.com.calvelix.travel.application.domain.rating.Trigger
import au.com.calvelix.travel.application.domain.rating.TriggerCriteria
import app.functional.FunctionRunnable
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Unit
import repository.RemoteConfig
import subjects.EventSubject
import account.store.AppPreferences

@Singleton
class RatingTriggerManager @Inject constructor(
    internal val localProperties: AppPreferences,
    private val remoteConfigRepository: RemoteConfig,
    internal val appStateRepository: AppStateSource
) : CriteriaObserver {

    /**
     * A fixed set built in init; register scans it for every trigger that has a criterion with the
     * reported id.
     */
    private val triggers: MutableList<Trigger> = ArrayList()
    internal val eventSubject = EventSubject<Unit>()
    /**
     * Set by TriggerShowAction while the app is in the background, and read and cleared only by
     * the foreground handler in init, so one deferred show is sent once.
     */
    internal var pendingShow: Boolean = false

    init {
        triggers.add(
            Trigger(
                TriggerType.VIEW_CARD_WITH_TRANSACTIONS_READ_TRIGGER,
                listOf(
                    TriggerCriteria(
                        TriggerCriteriaId.VIEW_CARD_WITH_TRANSACTIONS_READ_CRITERIA,
                        4
                    )
                ),
                2000L,
                true
            )
        )
        triggers.add(
            Trigger(
                TriggerType.AUTO_TOP_UP_SET_UP_TRIGGER,
                listOf(
                    TriggerCriteria(
                        TriggerCriteriaId.AUTO_TOP_UP_SET_UP_CRITERIA,
                        1
                    )
                ),
                0L,
                true
            )
        )
        // This runs on every settings emission. Unless the flag is exactly true (null counts as
        // off), each TriggerType name is stored as false and each TriggerCriteriaId name as 0.
        // These are the same keys register reads, so counting restarts from scratch once the
        // feature is on again.
        remoteConfigRepository.getSettings()
            .subscribe({
                if (remoteConfigRepository.isRateAppRequestEnabled() != true) {
                    val triggerTypesStringList = TriggerType.values().map { it.name }
                    val triggerCriteriaIdsStringList = TriggerCriteriaId.values().map { it.name }
                    with(localProperties) {
                        triggerTypesStringList.forEach {
                            saveBoolean(it, false)
                        }
                        triggerCriteriaIdsStringList.forEach {
                            saveInt(it, 0) // Triggers criteria has to be reset back to 0
                        }
                    }
                }
            }, RemoteConfigErrorLogger)
        appStateRepository.getEvents()
            .subscribe({
                // pendingShow is cleared before emitting so that a later foreground event does not
                // repeat the show.
                if (it == AppStateSource.AppVisibility.FOREGROUND && pendingShow) {
                    pendingShow = false
                    eventSubject.onNext(Unit)
                }
            }, AppStateErrorLogger)
    }

    @UiThread
    override fun register(triggerCriteriaId: TriggerCriteriaId) {
        // Nothing is counted while the rating feature is switched off
        val featureFlag = remoteConfigRepository.isRateAppRequestEnabled()
        if (featureFlag !=  true) {
            return
        }
        triggers.forEach { trigger ->
            trigger.criteria.find { criteria ->
                criteria.id == triggerCriteriaId
            }?.let { criteria ->
                if (!trigger.enabled) {
                    // This return leaves register itself, not just the lambda, so later
                    // triggers are skipped for this event.
                    return
                }
                // Auto disable a trigger if it is the view cards one
                if (TriggerType.VIEW_CARD_WITH_TRANSACTIONS_READ_TRIGGER == trigger.id) {
                    // At most one count per arming; unregister enables it again.
                    trigger.enabled = false
                }
                // Updates local settings
                criteria.id.name.apply {
                    // The counter is keyed by the criterion's enum name. A stored 3 becomes 4, and
                    // a missing key counts as 0, so the first event stores 1.
                    val counter = localProperties.preferences.getInt(this, 0)
                    localProperties.saveInt(this, counter.inc())
                }
                // Checks if criteria have been met
                val triggerKey = trigger.id.name
                val sharedPreferences = localProperties.preferences
                // TriggerShowAction stores true under the trigger's name, so once it has run, this
                // trigger stays silent until the remote-config reset clears the flag.
                if (!sharedPreferences.getBoolean(triggerKey, false)) {
                    // Every criterion must be at or above its value. With a single criterion whose
                    // value is 4, the first three events fall short and the fourth passes.
                    if (trigger.criteria.all {
                            sharedPreferences.getInt(it.id.name, 0) >= it.value }) {
                        TriggerShowAction(this, trigger).let {
                            // With the Robolectric build fingerprint, the action runs
                            // synchronously. Otherwise it is posted to the main looper after
                            // trigger.timeMillis, and even a zero delay defers it to a later pass
                            // of the loop.
                            if ("robolectric" == Build.FINGERPRINT) {
                                it.invoke()
                            } else {
                                Handler(Looper.getMainLooper()).postDelayed(
                                    FunctionRunnable(it),
                                    trigger.timeMillis
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @UiThread
    override fun getEventSubject(): EventSubject<Unit> {
        return eventSubject
    }

    @UiThread
    override fun unregister() {
        triggers.firstOrNull { it.id == TriggerType.VIEW_CARD_WITH_TRANSACTIONS_READ_TRIGGER }?.enabled =
            true
    }

    /**
     * Passing an error consumer keeps RxJava from treating a stream error as unhandled; the error
     * is only logged, and that subscription ends.
     */
    object RemoteConfigErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {

        override fun accept(error: Throwable) {
            timber.log.Timber.e(error)
        }
    }

    object AppStateErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {

        override fun accept(error: Throwable) {
            timber.log.Timber.e(error)
        }
    }
}
