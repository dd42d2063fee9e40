package app.functional

import app.crypto.RsaKeyFactory

/**
 * Holds the RSA key utility and the algorithm names used for JWE encryption.
 */

class JweKeyManager(val rsaKeyUtil: RsaKeyFactory) {

    /**
     * This enum describes the algorithms used for encrypting content and
     * their corresponding JWE names.
     */
    enum class ContentEncryptionAlgorithm(val algorithmName: String) {
        /**
         * algorithmName is the JWE "enc" identifier, so changing it breaks agreement with the
         * receiving party.
         */
        AES_256_GCM("A256GCM")
    }

    /**
     * This enum describes the algorithms used for encrypting encryption keys and
     * their corresponding JWE names.
     */
    enum class KeyEncryptionAlgorithm(val algorithmName: String) {
        /**
         * algorithmName is the JWE "alg" identifier, so changing it breaks agreement with the
         * receiving party.
         */
        RSA_OAEP_256("RSA-OAEP-256")
    }
}
