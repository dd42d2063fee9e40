package app.crypto2

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {
    @JvmStatic
    fun decrypt(value: String): String = value.decrypt()
}

fun String.decrypt(): String {
    val keyStr = "AES_KEY_PLACEHOLDER_32_BYTES_XXX"
    val secretKey = SecretKeySpec(keyStr.toByteArray(Charsets.UTF_8), "AES")
    val ivStr = "IV_PLACEHOLDER16"
    val iv = IvParameterSpec(ivStr.toByteArray(Charsets.UTF_8))
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
    val decrypted = cipher.doFinal(Base64.decode(this, Base64.NO_WRAP))
    return String(decrypted, Charsets.UTF_8)
}
