package algorithm

import app.crypto.errors.CryptoException
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import jwx.Headers
import jwx.ProviderContext

/**
 * JWE AES-GCM content encryption ("A256GCM" with a 32-byte key): 96-bit IV, 128-bit authentication tag,
 * the encoded protected header as additional authenticated data.
 */
class AesGcmContentEncryption(private val identifier: String, keyByteLength: Int) {

    private val keyDescriptor = KeyDescriptor(keyByteLength, "AES")

    fun getAlgorithmIdentifier(): String = identifier

    fun getKeyDescriptor(): KeyDescriptor = keyDescriptor

    /**
     * Encrypts [plaintext] under [key]; a random IV is drawn unless [ivOverride] is given.
     */
    @Throws(CryptoException::class)
    fun encrypt(plaintext: ByteArray, aad: ByteArray, key: ByteArray, headers: Headers, ivOverride: ByteArray?,
                providerContext: ProviderContext): EncryptionResult {
        val iv = ivOverride ?: ByteArray(IV_BYTE_LENGTH).also { providerContext.secureRandom.nextBytes(it) }
        try {
            val cipher = providerContext.getCipher("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, keyDescriptor.keyAlgorithm), GCMParameterSpec(TAG_BYTE_LENGTH * 8, iv))
            cipher.updateAAD(aad)
            val output = cipher.doFinal(plaintext)
            // The JCA appends the tag to the ciphertext; JWE carries them as separate parts.
            val tagStart = output.size - TAG_BYTE_LENGTH
            return EncryptionResult(iv, output.copyOfRange(0, tagStart), output.copyOfRange(tagStart, output.size))
        } catch (e: GeneralSecurityException) {
            throw CryptoException("Unable to encrypt the content with $identifier: $e", e)
        }
    }

    private companion object {
        const val IV_BYTE_LENGTH = 12
        const val TAG_BYTE_LENGTH = 16
    }
}
