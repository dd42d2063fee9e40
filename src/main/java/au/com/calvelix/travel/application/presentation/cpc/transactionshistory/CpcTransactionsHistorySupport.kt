package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

import app.analytics3.ErrorPresenter
import app.contracts.AnalyticsComponent
import app.core.base.shared.common.domain.cpc.CpcAccountState
import app.core.base.shared.common.domain.cpc.CpcClosureReason
import app.datetime.TimeFormatter
import app.ui.AppComponents
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.cpc.CpcTravelReward
import au.com.calvelix.travel.application.domain.models.TransportMode
import io.reactivex.rxjava3.core.Observable
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import status.CpcAccountStatusChangeReason
import status.CpcAccountStatusCode

// Names CpcTransactionsHistoryPresenter uses for members the app holds under other names.

fun AnalyticsComponent.sendBackButtonTappedEvent() = trackBackClicked()

fun AnalyticsComponent.sendTransactionsAvailableEvent() = logViewActivityRegistered()

fun AnalyticsComponent.sendNoTransactionsEvent() = logRegisteredNoActivity()

fun AnalyticsComponent.sendTransactionsUnavailableEvent() = logRegisteredWaitTravelHistory()

fun AnalyticsComponent.sendSessionTimedOutEvent() = logCardTimeOutHome()

fun AnalyticsComponent.sendCpcWeeklyTravelRewardInfoBtnTappedEvent() = logWeeklyTravelRewardTapped()

fun AnalyticsComponent.sendReactivateAccountConnectionErrorEvent() =
    logAnalyticsEvent("ctp", mapOf("reactivate_account" to "connection_error"))

fun AnalyticsComponent.sendReactivateAccountErrorEvent() =
    logAnalyticsEvent("ctp", mapOf("reactivate_account" to "error"))

/** Reports [error]; [retry] runs when the user retries. */
fun ErrorPresenter.handleError(error: Throwable, retry: () -> Unit) = reportError(error, Runnable(retry))

/** Runs [observable] as a request of the screen. */
fun <T : Any> AppComponents.schedule(observable: Observable<T>): Observable<T> = createRequest(observable)

/** The time of day of [date], in the user's clock format. */
fun TimeFormatter.formatTime(date: DateTime): String = formatTime(date, true)

/** [date] as read out, e.g. "Monday 1 January 2024"; without the weekday when [withDayOfWeek] is false. */
fun TimeFormatter.formatAccessibleDate(date: DateTime, withDayOfWeek: Boolean): String =
    date.toString(if (withDayOfWeek) "EEEE d MMMM yyyy" else "d MMMM yyyy")

/** The ordinal suffix ("st", "nd", "rd", "th") of [date]'s day of month. */
fun TimeFormatter.getDayOfMonthSuffix(date: Date): String {
    val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.US)
    calendar.time = date
    return TimeFormatter.ordinalSuffixes[calendar.get(Calendar.DAY_OF_MONTH)]
}

/** The account status; an expired account can no longer be used and counts as closed. */
val CpcAccountStatus.status: CpcAccountState
    get() = when (accountStatus) {
        CpcAccountStatusCode.ACTIVE -> CpcAccountState.ACTIVE
        CpcAccountStatusCode.PENDING -> CpcAccountState.PENDING
        CpcAccountStatusCode.SUSPENDED -> CpcAccountState.SUSPENDED
        CpcAccountStatusCode.CLOSED, CpcAccountStatusCode.EXPIRED -> CpcAccountState.CLOSED
    }

/** The last digits of the account's card. */
val CpcAccountStatus.lastFourDigits: String?
    get() = cardPartial

/** Why the account was closed; null when its last change carries no reason. */
val CpcAccountStatus.closureReason: CpcClosureReason?
    get() = when (accountStatusChangeReason) {
        CpcAccountStatusChangeReason.REVENUE_INSPECTION_NON_COMPLIANCE -> CpcClosureReason.REVENUE_INSPECTION
        CpcAccountStatusChangeReason.BANK_REJECTION,
        CpcAccountStatusChangeReason.USER_OPERATION -> CpcClosureReason.BANK
        null -> null
    }

val CpcTravelReward.rewardAchieved: Boolean
    get() = isRewardAchieved

/** The mode's medium-size icon. */
val TransportMode.mediumIconResId: Int
    get() = standardIconResId
