package jwx

import java.security.SecureRandom
import javax.crypto.Cipher

/**
 * Where JWE operations get their ciphers and randomness from.
 */
class ProviderContext(val secureRandom: SecureRandom) {

    fun getCipher(transformation: String): Cipher = Cipher.getInstance(transformation)
}
