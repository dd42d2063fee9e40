package algorithm

import app.crypto.errors.CryptoException
import java.security.GeneralSecurityException
import java.security.Key
import java.security.interfaces.RSAPublicKey
import java.security.spec.MGF1ParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import jwx.Headers
import jwx.ProviderContext

/**
 * JWE "RSA-OAEP-256": the content encryption key is encrypted with the recipient's RSA public key using
 * OAEP with SHA-256 and MGF1 with SHA-256.
 */
class RsaOaep256KeyManagement {

    /**
     * Throws CryptoException unless [key] is an RSA public key.
     */
    @Throws(CryptoException::class)
    fun validateEncryptionKey(key: Key?, contentEncryption: AesGcmContentEncryption) {
        if (key == null) {
            throw CryptoException("The key must not be null.")
        }
        if (key !is RSAPublicKey) {
            throw CryptoException("$IDENTIFIER needs an RSA public key, not a ${key.javaClass.name}.")
        }
    }

    /**
     * Uses [contentKeyOverride] as the content key when given, else draws a random key of the descriptor's
     * length, and returns it with its RSA-OAEP-256 encryption under [managementKey].
     */
    @Throws(CryptoException::class)
    fun encryptKey(managementKey: Key?, keyDescriptor: KeyDescriptor, headers: Headers, contentKeyOverride: ByteArray?,
                   providerContext: ProviderContext): ContentEncryptionKeys {
        val contentKey = contentKeyOverride
            ?: ByteArray(keyDescriptor.byteLength).also { providerContext.secureRandom.nextBytes(it) }
        try {
            val cipher = providerContext.getCipher("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, managementKey,
                OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT),
                providerContext.secureRandom)
            return ContentEncryptionKeys(contentKey, cipher.doFinal(contentKey))
        } catch (e: GeneralSecurityException) {
            throw CryptoException("Unable to encrypt the content encryption key with $IDENTIFIER: $e", e)
        }
    }

    companion object {
        const val IDENTIFIER = "RSA-OAEP-256"
    }
}
