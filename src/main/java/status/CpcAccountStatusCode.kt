package status

/**
 * Status of a contactless payment account or token; [status] is the code the server sends.
 * EXPIRED is also set on the client for expired accounts.
 */
enum class CpcAccountStatusCode(val status: String) {
    ACTIVE("ACTIVE"),
    PENDING("PENDING"),
    SUSPENDED("SUSPENDED"),
    CLOSED("CLOSED"),
    EXPIRED("EXPIRED"),
}
