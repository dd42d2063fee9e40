package virtualassistant

import app.contracts.AnalyticsComponent
import app.navigation.ActivityProvider

/**
 * The More tab's virtual assistant entry: records the tap and opens the assistant from the
 * activity provider's activity.
 */
class MoreVirtualAssistantPresenter(
    val analytics: VirtualAssistantAnalytics,
    val activityProvider: ActivityProvider,
)

/** Analytics of the virtual assistant entry. */
class VirtualAssistantAnalytics(private val analytics: AnalyticsComponent) {
    fun trackVirtualAssistantClick() {
        analytics.logEvent("more", "virtual_assistant")
    }
}
