package fare

/** A cent amount as shown ([displayText], e.g. "$3.20") and as spoken ([contentDescription]). */
data class Amount(
    val displayText: String?,
    val contentDescription: String?
)
