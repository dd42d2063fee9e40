package algorithm

import lang.InvalidAlgorithmException

/**
 * Which algorithm names a JWE may use: only those named (WHITELIST) or all but those named (BLACKLIST).
 */
class AlgorithmConstraints(private val type: ConstraintType, vararg algorithms: String) {

    enum class ConstraintType { WHITELIST, BLACKLIST }

    private val algorithms: Set<String> = algorithms.toSet()

    /**
     * Throws InvalidAlgorithmException when [algorithm] is not permitted.
     */
    @Throws(InvalidAlgorithmException::class)
    fun checkConstraint(algorithm: String) {
        when (type) {
            ConstraintType.WHITELIST -> if (algorithm !in algorithms) {
                throw InvalidAlgorithmException("'$algorithm' is not a whitelisted algorithm.")
            }
            ConstraintType.BLACKLIST -> if (algorithm in algorithms) {
                throw InvalidAlgorithmException("'$algorithm' is a blacklisted algorithm.")
            }
        }
    }

    companion object {
        /** An empty blacklist: every algorithm is permitted. */
        @JvmField
        val NO_CONSTRAINTS = AlgorithmConstraints(ConstraintType.BLACKLIST)
    }
}
