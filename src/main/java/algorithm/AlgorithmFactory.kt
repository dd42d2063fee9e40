package algorithm

import lang.InvalidAlgorithmException

/**
 * Looks up the implementation of a JWE header value ("alg", "enc" or "zip") by its identifier.
 */
class AlgorithmFactory<A>(private val parameterName: String, private val algorithms: Map<String, A>) {

    @Throws(InvalidAlgorithmException::class)
    fun getAlgorithm(identifier: String): A = algorithms[identifier]
        ?: throw InvalidAlgorithmException("$identifier is an unknown, unsupported or unavailable $parameterName algorithm (not one of ${algorithms.keys}).")
}
