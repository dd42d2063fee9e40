package app.functional

object ThrowableUtils {

    /**
     * Merges a list of throwables into a single throwable: null if there are none,
     * the only one if there is just one, otherwise a [RuntimeException] that
     * suppresses all of them.
     */
    @JvmStatic
    fun mergeThrowables(throwables: List<Throwable?>): Throwable? {
        // Null entries are dropped first, so a list of only nulls yields null.
        val THROWABLES = throwables.filterNotNull()
        val hasThrowables = THROWABLES.isNotEmpty()

        return when {
            !hasThrowables -> null
            // A single throwable is returned as it is, without being wrapped.
            THROWABLES.size == 1 -> THROWABLES.first()
            else -> RuntimeException().apply {
                THROWABLES.forEach {
                    addSuppressed(it)
                }
            }
        }
    }

    /**
     * Finds the causes of this throwable and of its suppressed throwables that are
     * instances of any of the given classes.
     */
    @JvmStatic
    fun findCausesOfType(throwable: Throwable, classesToCheck: List<Class<*>>): List<Throwable>? {
        val causes = mutableListOf<Throwable>()
        val cause = throwable.cause

        // The root's cause is added only when the root itself matches one of the classes.
        if (cause != null) {
            // Check if the root throwable can be added.
            if (classesToCheck.any { it.isInstance(throwable) }) {
                causes.add(cause)
            }
        }

        // Only one level is searched, and a matching suppressed throwable with no cause adds
        // nothing.
        throwable.suppressedExceptions.forEach { suppressed ->

            if (classesToCheck.any { classToCheck -> classToCheck.isInstance(suppressed) }) {
                // At this point, the "suppressed" exception is an instance of one of the classes.
                // Add the exception's cause as it may also contain other suppressed errors.
                suppressed.cause?.let { nestedCause ->
                    causes.add(nestedCause)
                }
            }
        }

        // Duplicates are removed using equals, keeping first occurrences in order.
        val distinctCauses = causes.distinct()

        // An empty result is reported as null, not as an empty list.
        return if (distinctCauses.isEmpty()) null
        else {

            distinctCauses
        }
    }
}
