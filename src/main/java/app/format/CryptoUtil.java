/*
 * Holds two static helpers that keep no state between calls. One decrypts a fixed Base64 string
 * with AES in CBC mode under a fixed key and the shared IV. The other turns a string into the
 * lowercase hex SHA-1 digest of its UTF-8 bytes.
 */
package app.format;

import android.util.Base64;

import logging.Logger2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    /**
     * The IV bytes are encoded with the platform default charset and stay the same for every
     * decryption; AES in CBC mode needs exactly 16 of them.
     */
    public static final IvParameterSpec IV = new IvParameterSpec("1f$hD8G(jd_it3%*".getBytes());

    public static String decryptConfig() throws Exception {
        // doFinal strips the PKCS5 padding; a wrong key or corrupt input makes it throw, and the
        // exception reaches the caller.
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // The key bytes must be 16, 24 or 32 long for AES.
        instance.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_SECRET_KEY_".getBytes(StandardCharsets.UTF_8), "AES"), IV);
        // The plaintext bytes are decoded with the platform charset.
        return new String(instance.doFinal(Base64.decode("3gD75GQofFII8jsh14HnXtJZsS7Pbx0nUP5yKwXBnJQ=", Base64.DEFAULT)));
    }

    // Returns the lowercase hex SHA-1 of the string, or the string itself if hashing fails.
    public static String sha1Hex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            instance.update(bytes, 0, bytes.length);
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte yields two characters, high nibble first and then low, and i2 stops
                // the loop after the second pass. Offset 48 maps 0–9 to '0'–'9' and 87 maps 10–15
                // to 'a'–'f', so the byte 0xA3 gives "a3".
                int i = (b >>> 4) & 15;
                int i2 = 0;
                while (true) {
                    int i3 = 48;
                    if (i < 0 || i > 9) {
                        i3 = 87;
                    }
                    sb.append((char) (i + i3));
                    i = b & 15;
                    int i4 = i2 + 1;
                    if (i2 >= 1) {
                        break;
                    }
                    i2 = i4;
                }
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the exception is logged and the input comes back unchanged, so a returned
            // string is not always a digest.
            Logger2.log(e);
            return str;
        }
    }
}
