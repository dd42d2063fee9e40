package status

/** A test of a status value. */
fun interface StatusMatcher {
    fun matches(value: String?): Boolean
}
