package app.crypto2

/**
 * The app's hidden values (client ids, secrets, API keys) are AES-encrypted in the code. The key they were
 * encrypted with is not in this tree and is not to be recovered, so nothing here decodes them: each value is
 * handed on as it stands, still encoded. Settings (remote config) supply the real values.
 */
object AesCipher {
    @JvmStatic
    fun decrypt(value: String): String = value.decrypt()
}

fun String.decrypt(): String = this
