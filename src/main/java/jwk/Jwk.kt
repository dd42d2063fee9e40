package jwk

import java.security.Key
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey

/**
 * A JSON Web Key holding a public key.
 */
class Jwk private constructor(val key: Key) {

    object Factory {
        /** A JWK for an RSA or EC public key; null for other key types. */
        @JvmStatic
        fun fromPublicKey(publicKey: PublicKey): Jwk? =
            if (publicKey is RSAPublicKey || publicKey is ECPublicKey) Jwk(publicKey) else null
    }
}
