package app.landedor

/**
 * Alerts with isHighPriority set appear in GalreTorInfo.highPriorityAlerts.
 */
data class GalreTorAlert(
    val subtitle: String?,
    val content: String,
    val isHighPriority: Boolean
)
