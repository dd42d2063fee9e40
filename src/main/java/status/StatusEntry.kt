package status

/** A status a rule waits for: the status [key] holding [value]. */
data class StatusEntry(val key: String, val value: String?)
