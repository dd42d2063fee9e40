package app.events

/** A row of the defaultevents table: the campaign it belongs to and its saved modules (a JSON array). */
data class EventRecord(
    val campaignId: String,
    val modules: String?
)
