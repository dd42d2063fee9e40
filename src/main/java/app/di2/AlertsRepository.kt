/*
 * Keeps a live list of high-priority alert banners for the home screen, fetched from a remote
 * alerts API. A refresh runs on every remote settings emission. It also runs when the app returns
 * to the foreground while the home tab is the current state. Refreshes are throttled to one per
 * five seconds. Each fetch runs on an IO coroutine, and its response is mapped to banners. The
 * banners are then pushed to a behavior subject on the main thread, which callers obtain through
 * getSubscription. When the banner flag is not on, refresh clears the list instead of fetching.
 */
package app.di2

import androidx.annotation.UiThread
import app.factory.DallaLixInfoApiClient
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams.SamsAlertsRequest
import au.com.calvelix.travel.application.data.api.transportnswinfo.models.sams.SamsAlertsResponse
import au.com.calvelix.travel.application.domain.appstate.AppStateSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.net.URI
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2
import app.navigation4.MainTab
import repository.RemoteConfig
import app.ui.ResourceProvider
import util.UriUtils

class AlertsRepository @Inject constructor(
    private val remoteConfigRepository: RemoteConfig,
    private val dallaLixIfoApiClient: DallaLixInfoApiClient,
    private val resourcesSurface: ResourceProvider,
    appStateRepository: AppStateSource,
) : PresenterContract {

    /**
     * SupervisorJob keeps one failed fetch from cancelling later launches in this scope.
     */
    private val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Starts with an empty list, so new subscribers receive a value at once.
     */
    private val alerts = BehaviorSubject.createDefault(emptyList<AlertBanner>())

    /**
     * Time of the last accepted refresh; null until the first one.
     */
    private var lastRefreshTime: ZonedDateTime? = null

    init {
        remoteConfigRepository.getSettings().subscribe(Consumer { refresh() }, Functions.ON_ERROR_MISSING)

        appStateRepository
            .getEvents()
            .subscribe(
                Consumer<Any> { appState ->
                    if (appState == AppStateSource.AppVisibility.FOREGROUND && appStateRepository.state == MainTab.HOME) {
                        refresh()
                    }
                },
                Functions.ON_ERROR_MISSING
            )
    }

    /**
     * Keeps only current infos whose priority is "high". A missing infos or current list yields an
     * empty list.
     */
    private fun toBanners(response: SamsAlertsResponse): ArrayList<AlertBanner> =
        ArrayList<AlertBanner>().apply {
            response.infos
                ?.current
                ?.filter { it.priority == HIGH_ALERT }
                ?.forEach {
                    val smsText = it.properties?.smsText
                    // Tag the alert link with tracking parameters; an invalid link becomes empty
                    val url = try {
                        // For example, a link to a page becomes that page with
                        // "?utm_source=ota&utm_medium=home_banner_alert&utm_campaign=sams_high_priority_alert"
                        // appended.
                        UriUtils.appendQueryParameter(
                            UriUtils.appendQueryParameter(
                                UriUtils.appendQueryParameter(URI(it.url), "utm_source", "ota"),
                                "utm_medium",
                                "home_banner_alert"
                            ),
                            "utm_campaign",
                            "sams_high_priority_alert"
                        ).toString()
                    } catch (exception: Exception) {
                        ""
                    }
                    // The description is the localized prefix, ". . ", the text and "." When
                    // smsText is null, the result is the prefix followed by ". . .".
                    val banner = AlertBanner(smsText, url, "${resourcesSurface.getString(R.string.accessibility_high_priority_banner)}$ACCESSIBILITY_SEPARATOR${smsText.orEmpty()}$ACCESSIBILITY_POINT")
                    add(banner)
                }
        }

    @UiThread
    override fun refresh() {
        // A null flag counts as disabled and also clears any shown banners.
        if (remoteConfigRepository.isSamsHomescreenBannerEnabled() != true) {
            alerts.onNext(emptyList())
            return
        }

        val now = ZonedDateTime.now()
        val lastRefresh = lastRefreshTime
        // Skip refreshes that come too soon after the previous one
        val shouldRefresh = lastRefresh?.let { last ->
            !now.isBefore(last.plusSeconds(MIN_REFRESH_INTERVAL_SECONDS))
        } ?: true
        // If the last refresh was at 10:00:00, a call at 10:00:04 is skipped and one at 10:00:05
        // proceeds.
        if (shouldRefresh) {
            // Set before the request starts, so a failed or empty fetch still blocks refreshes for
            // five seconds.
            lastRefreshTime = now
            backgroundScope.launch {
                try {
                    // A null response leaves the current banners unchanged.
                    dallaLixIfoApiClient.getSamsAlerts(SamsAlertsRequest())
                        ?.let {
                            val banners = toBanners(it)

                            // The subject is updated on the main thread, matching the UI-thread
                            // callers.
                            mainScope.launch {
                                alerts.onNext(banners)
                            }
                        }
                } catch (exception: Exception) {
                    // On failure, the previous banner list stays in place.
                    Logger2.AppLoggerInstance.logException(exception)
                }
            }
        }
    }

    @UiThread
    override fun getSubscription(): BehaviorSubject<List<AlertBanner>> = alerts

    private companion object {
        private const val MIN_REFRESH_INTERVAL_SECONDS = 5L
        private const val HIGH_ALERT = "high"
        private const val ACCESSIBILITY_SEPARATOR = ". . "
        private const val ACCESSIBILITY_POINT = "."
    }
}
