package app.home.recenttrips

import app.contracts.AnalyticsComponent

/** Logs one analytics event with its extras (AnalyticsComponent.logAnalyticsEvent). */
fun AnalyticsComponent.logEvent(action: String, extra: Map<String, Any>) = logAnalyticsEvent(action, extra)
