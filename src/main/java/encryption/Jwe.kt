package encryption

import algorithm.AlgorithmConstraints
import java.security.Key
import jwx.Headers

/**
 * The parts of a JSON Web Encryption being built: protected header, recipient key, plaintext, content key
 * and IV, and the algorithm constraints the "alg" and "enc" header values are checked against.
 */
class Jwe {

    var headers: Headers = Headers()

    /** Constraints for the "alg" (key management) header value. */
    var algorithmConstraints: AlgorithmConstraints = DEFAULT_ALGORITHM_CONSTRAINTS

    /** Constraints for the "enc" (content encryption) header value. */
    var contentEncryptionConstraints: AlgorithmConstraints = AlgorithmConstraints.NO_CONSTRAINTS

    /** Header names the recipient must understand ("crit"). */
    var criticalHeaders: Set<String> = emptySet()

    var key: Key? = null

    var plaintext: ByteArray? = null

    /** A content encryption key to use instead of a random one; after encryption, the key used. */
    var contentEncryptionKey: ByteArray? = null

    /** An IV to use instead of a random one; after encryption, the IV used. */
    var iv: ByteArray? = null

    fun encodedHeader(): String = headers.getEncodedHeader()

    companion object {
        /** RSA1_5 (RSAES-PKCS1-v1_5 key encryption) is refused unless constraints are set explicitly. */
        @JvmField
        val DEFAULT_ALGORITHM_CONSTRAINTS = AlgorithmConstraints(AlgorithmConstraints.ConstraintType.BLACKLIST, "RSA1_5")
    }
}
