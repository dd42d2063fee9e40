/*
 * Encrypts and decrypts strings with AES-GCM using a key held in the Android Keystore under a
 * fixed alias, and builds key and trust manager factories from a bundled PKCS12 file unlocked by a
 * password from CryptoUtil. The crypto methods share static state: keyStore, loaded by the
 * WithKeyStore wrappers before they call encrypt or decrypt, and iv, set by each encryption and
 * exposed by getIvBase64; decrypt takes that IV string first and the ciphertext second. As an
 * activity it runs onPreCreate first and finishes when paused.
 */
package toolbar;

import app.format.CryptoUtil;

import android.content.Context;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

@Instrumented
public abstract class FloatingToolbarActivity extends BaseActivity {
    /**
     * Reloaded by each wrapper; encrypt and decrypt read it directly, so calling them before any
     * wrapper has run throws NullPointerException.
     */
    public static KeyStore keyStore;
    /**
     * Null until the first successful encryption, and getIvBase64 returns null in that case.
     */
    public static byte[] iv;

    /**
     * Any failure, such as no key under the alias, a wrong IV or altered ciphertext failing the
     * GCM tag check, is logged and returns null.
     */
    public static String decryptWithKeyStore(@NonNull String str, @NonNull byte[] bArr) {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded with a null parameter before its entries can be
            // read.
            keyStore.load(null);
            return decrypt(str, bArr);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    @NonNull
    public static String decrypt(@NonNull String str, @NonNull byte[] bArr) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV arrives as Base64 text and the ciphertext as Base64 bytes; the 128-bit tag length
        // must match the one used when encrypting.
        cipher.init(Cipher.DECRYPT_MODE, ((KeyStore.SecretKeyEntry) keyStore.getEntry("OpalTravelKeyStore", null)).getSecretKey(), new GCMParameterSpec(128, Base64.decode(str.getBytes(StandardCharsets.ISO_8859_1), Base64.DEFAULT)));
        // Plaintext bytes are read as UTF-8, mirroring encrypt.
        return new String(cipher.doFinal(Base64.decode(bArr, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    public static String encryptWithKeyStore(@NonNull String str) {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return encrypt(str);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    @NonNull
    public static String encrypt(@NonNull String str) throws Exception {
        SecretKey secretKey;
        // The first encryption generates and stores the key under the alias; later calls reuse
        // that stored key.
        if (keyStore.getEntry("OpalTravelKeyStore", null) == null) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // The key is limited to GCM without padding, matching the cipher transformation below;
            // a different transformation would fail at init.
            keyGenerator.init(new KeyGenParameterSpec.Builder("OpalTravelKeyStore", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
            secretKey = keyGenerator.generateKey();
        } else {
            secretKey = ((KeyStore.SecretKeyEntry) keyStore.getEntry("OpalTravelKeyStore", null)).getSecretKey();
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the provider picks a random one.
        // Callers must read it through getIvBase64 before the next encryption overwrites it.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        iv = cipher.getIV();
        // Base64.DEFAULT wraps long output and ends it with a newline; the DEFAULT decode in
        // decrypt accepts that form.
        return new String(Base64.encode(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT));
    }

    @Deprecated
    @Nullable
    public static KeyManagerFactory createKeyManagerFactory(@NonNull CryptoUtil cryptoUtil, Context context) throws IllegalStateException {
        Object[] objArr = new Object[0];
        try {
            // A null cryptoUtil throws here and, like every other failure in this block, is logged
            // and yields null.
            cryptoUtil.getClass();
            char[] charArray = CryptoUtil.decryptConfig().toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // The resource stream is closed even when load fails on a wrong password.
            try (InputStream inputStream = context.getResources().openRawResource(R.raw.opal_client_production)) {
                keyStore.load(inputStream, charArray);
            }
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X" + "509");
            // The same password unlocks both the store and its private key.
            keyManagerFactory.init(keyStore, charArray);
            return keyManagerFactory;
        } catch (Exception unused) {
            timber.log.Timber.e("Please setContentView first and make sure that the view contains a toolbar with id R.id.view_floating_toolbar_container", objArr);
            return null;
        }
    }

    @Deprecated
    @Nullable
    public static TrustManagerFactory createTrustManagerFactory(@NonNull CryptoUtil cryptoUtil, Context context) throws IllegalStateException {
        Object[] objArr = new Object[0];
        try {
            cryptoUtil.getClass();
            char[] charArray = CryptoUtil.decryptConfig().toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream inputStream = context.getResources().openRawResource(R.raw.opal_client_production)) {
                keyStore.load(inputStream, charArray);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("PK" + "IX");
            // Trust managers need only the certificates, so no password is passed here.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory;
        } catch (Exception unused) {
            timber.log.Timber.e("Please setContentView first and make sure that the view contains a toolbar with id R.id.view_floating_toolbar_container", objArr);
            return null;
        }
    }

    @Nullable
    public static String getIvBase64() {
        if (iv == null) {
            return null;
        }
        try {
            // The IV is decoded with ISO_8859_1, the same charset decrypt uses to turn this string
            // back into bytes.
            return new String(Base64.encode(iv, Base64.DEFAULT), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    @Override
    @CallSuper
    public final void onCreate(@Nullable Bundle bundle) {
        // onPreCreate runs before super.onCreate, and onCreate is final, so subclasses cannot
        // change this order.
        onPreCreate();
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_toolbar);
    }

    @Override
    @CallSuper
    public final void onPause() {
        super.onPause();
        // The activity finishes each time it is paused, such as when another activity comes to the
        // front, so it never resumes from the back stack.
        finish();
    }

    @Override
    @CallSuper
    public final void onResume() {
        super.onResume();
        // Each resume is logged under the tag c.
        LogInstrumentation.e("c", "FloatingToolbarActivity was resumed");
    }
}
