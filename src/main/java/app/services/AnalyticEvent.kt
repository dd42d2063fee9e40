package app.services

/**
 * The primary constructor is private, so callers can supply only value.
 */
data class AnalyticEvent private constructor(
    val action: String,
    val value: String
) {
    // The action is always the fixed "action" key.
    constructor(value: String) : this("action", value)
}
