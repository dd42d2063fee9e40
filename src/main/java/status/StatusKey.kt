package status

/** A status of the app whose current [value] a rule reads. */
interface StatusKey {
    val value: String?
}
