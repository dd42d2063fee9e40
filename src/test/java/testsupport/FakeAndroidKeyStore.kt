/*
 * Registers an in-memory security provider under the name "AndroidKeyStore". It offers a KeyStore
 * and an AES KeyGenerator, and both share one static map of secret keys keyed by alias. Generating
 * a key from a KeyGenParameterSpec stores it under the spec's alias, which is where the store
 * later reads it. The store holds only secret keys and has no certificates. Its load and store
 * calls do nothing.
 */
package testsupport

import android.security.keystore.KeyGenParameterSpec
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The JVM has no "AndroidKeyStore"; this in-memory provider under that name lets the app's encrypted
 * preferences create and use their master key in Robolectric tests.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", 1.0, "In-memory AndroidKeyStore for tests") {
    /**
     * The provider maps each service name to a class name, which the JCA instantiates
     * reflectively.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; any value, including null, returns the stored key.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        // as on a device, the store's entries are read without a password
        override fun engineGetEntry(alias: String, protection: java.security.KeyStore.ProtectionParameter?) = keys[alias]?.let { java.security.KeyStore.SecretKeyEntry(it) }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * The date is the moment of the query, not when the key was stored.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Any key that is not a SecretKey fails this cast with a ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Copies the aliases, so the enumeration is unaffected by later changes to the map.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) = Unit
        /**
         * A no-op, so the required KeyStore.load(null) call succeeds.
         */
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private val random = SecureRandom()
        override fun engineInit(random: SecureRandom?) = Unit
        /**
         * A parameter spec of any other type fails this cast.
         */
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineGenerateKey(): SecretKey {
            // Generating before init with a KeyGenParameterSpec throws here.
            val spec = spec!!
            // The key length is at least 128 bits. For example, a keySize of 256 gives 32 bytes,
            // and an unset keySize (-1) gives 16 bytes.
            val bytes = ByteArray(spec.keySize.coerceAtLeast(128) / 8).also(random::nextBytes)
            return SecretKeySpec(bytes, "AES").also { keys[spec.keystoreAlias] = it }
        }
    }

    companion object {
        /**
         * All Store and generator instances of this class share this map, and nothing in this file
         * clears it.
         */
        private val keys = HashMap<String, SecretKey>()

        /** Each Robolectric sandbox installs its own: the provider's classes must be the sandbox's Android classes. */
        fun install() {
            // Security.addProvider ignores a provider whose name is already registered, so any
            // existing one is removed first.
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(FakeAndroidKeyStore())
        }
    }
}
