package app.notification.subscription

import toolbar.FloatingToolbarActivity
import javax.inject.Inject

/**
 * Decrypts values stored with the app's key store key; null when decryption fails.
 */
class Decryptor @Inject constructor() {
    fun decrypt(iv: String, encrypted: ByteArray): String? =
        FloatingToolbarActivity.decryptWithKeyStore(iv, encrypted)
}
