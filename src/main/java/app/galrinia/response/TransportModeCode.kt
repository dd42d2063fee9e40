package app.galrinia.response

/**
 * The transport modes the notification service suggests trips for, with the code it uses for each
 * in requests and responses: the disruption subscription mode number (see
 * DisruptionSubscription.toCode) as text.
 */
enum class TransportModeCode(val value: String) {
    RAIL("1"),
    FERRY("2"),
    BUS("3"),
    LIGHT_RAIL("4");

    companion object {
        /** The mode for each code; an unknown code has no entry. */
        val map: Map<String, TransportModeCode> = values().associateBy { it.value }
    }
}
