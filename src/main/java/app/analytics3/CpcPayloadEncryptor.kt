/*
 * Builds a compact JWE string from a CpcData object. It reads a Base64 PEM public key from remote
 * configuration, strips the PEM markers, and turns the DER bytes into a PublicKey with the key
 * factory from the injected key manager. The Gson JSON of the data becomes UTF-8 plaintext.
 * RSA-OAEP-256 key management wraps a content key, and AES-256-GCM encrypts the plaintext with the
 * encoded header as additional authenticated data. The five Base64url segments are joined with
 * dots, and nothing is cached, so every call reads and parses the key again.
 */
package app.analytics3

import algorithm.AlgorithmConstraints
import algorithm.AlgorithmFactories
import android.util.Base64
import au.com.calvelix.travel.application.domain.cpc.CpcData
import app.crypto2.AesCipher
import codec.Base64Codec
import com.google.gson.Gson
import app.di7.AppConfig
import app.contracts.CpcDataFormatter
import app.functional.JweKeyManager as CryptoUtils
import encoding.Base64Url
import encryption.Jwe
import jwk.Jwk
import jwx.Defaults
import jwx.Headers
import lang.ByteUtil
import app.crypto.errors.CryptoException
import lang.InvalidAlgorithmException
import lang.InvalidKeyLengthException
import lang.StringUtil
import java.nio.charset.StandardCharsets
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Collections

/**
 * Encrypts the [CpcData] payload into a compact JWE serialization using the configured public key.
 */
class CpcPayloadEncryptor(private val appConfig: AppConfig,
                          private val gson: Gson,
                          private val cryptoUtils: CryptoUtils) : CpcDataFormatter {

    @Throws(CryptoException::class)
    override fun format(cpcData: CpcData): String {
        // The key text comes from remote config under this name. The second argument is a value
        // that AesCipher decrypts from an embedded string at each call.
        val encryptedKey = appConfig.remoteConfig.getString("Transport NSW Info CTP App Key",
                AesCipher.decrypt("1pBtqScyC4QuGhVTteDFik0Od7NoGN14X2APdigg7dWXr+8asTUQ7JUW+tf7y+FAOgFlS/+IImQ+8KkHPRpgEtza1RBPNNgxb2lUgVbloeLfx1A7chEHa3htZgHnksCv4ErJZJCEz4858RGNbgnvUsm9ChHrcOcVZnyC70tivXiyVhYihLrm29C86o0XfR4R26cEBM9bEzrEexqEVV2pwhAFzkq1ylOK0BpsUw3lyz2i2ZD54tF4SykWxXHN5NyHWDF5QHPGngt6DMRObvbiyPu/4UM31ccbgdtbCfmJ/XZw/qsNb/DTI7snrUrCYqwNK/Qz1y1kLSjZj4i4rbKE/OMFDbRducRPrCghVuTOO3MkMck9vy7b6ebXlu3C2E7MGxUDFbJ6ijwt0kca66hZZC7A8Y/M5y6YpPmhJ9W4/+huMe5UPmc9eEQApW422TTNF6rGHWx/iF5EzCAg0halg/d6jkQyHYUaBwEWx6+/XUkRS0Pjku/OgIDAF9g5lH1PihFPanRpxvWTidoPyA1heCkB38wpX+hXQ9lz6yndK4+JeXAmq0XPpc5rcJVD0uz+EdhhQ54aCuKEAImqTosiyWFSghrvv7rKZBq4v8Qp78yb757lzU6eYNEEwy/OwOYR1hs+BSw5ZYTmHtPmDA9xLbU96/4yeNJFc5bd2sNkFa9b/DRd4zefnIpmEQ045sV54W9VnTXRtyItrVtPFh+SwjBg7ws7TXaoAphYA5fysDCR7xlyWoIFDUO+wdI8JF3Z2iKQAi7rBVs0X2jTpy94nvKMrRDta3rL0rovPH5xWFE="))
        // The config value is Base64 whose decoded UTF-8 text must hold the PEM block bounded by
        // BEGIN and END.
        val keyBytes = Base64.decode(encryptedKey, Base64.DEFAULT)
        val keyData = String(keyBytes, StandardCharsets.UTF_8)

        val rsaFactory = cryptoUtils.rsaKeyUtil
        // Keeps only the body between the markers and trims characters up to the space character
        // at both ends. If END is absent, indexOf returns -1 and substring throws.
        val key = keyData.substring(keyData.indexOf(BEGIN) + BEGIN.length, keyData.indexOf(END)).trim { it <= ' ' }
        val decoded = Base64Codec(64).decode(key)

        val spec = X509EncodedKeySpec(decoded)
        val fact = rsaFactory.getKeyFactory()

        // X509EncodedKeySpec expects DER SubjectPublicKeyInfo bytes. generatePublic throws
        // InvalidKeySpecException if the bytes do not fit the factory's algorithm.
        val publicKey: PublicKey = fact.generatePublic(spec)
        val payload: String = gson.toJson(cpcData)
        val keyManagementAlgorithm = CryptoUtils.KeyEncryptionAlgorithm.RSA_OAEP_256
        val contentEncryptionAlgorithm = CryptoUtils.ContentEncryptionAlgorithm.AES_256_GCM

        // The !! throws a NullPointerException if the factory yields no JWK for this key.
        val jwk = Jwk.Factory.fromPublicKey(publicKey)!!
        val jwe = Jwe()
        val headers = Headers()
        headers.base64url = Base64Url()
        headers.map = LinkedHashMap()
        jwe.headers = headers
        jwe.algorithmConstraints = AlgorithmConstraints.NO_CONSTRAINTS
        jwe.criticalHeaders = Collections.emptySet()
        val providerContext = Defaults.PROVIDER_CONTEXT
        val base64url = Base64Codec(-1, null, true)
        jwe.contentEncryptionConstraints = AlgorithmConstraints.NO_CONSTRAINTS
        jwe.algorithmConstraints = Jwe.DEFAULT_ALGORITHM_CONSTRAINTS
        // setStringValue takes the value first and the header name second. Here it writes "alg"
        // and "enc" into the header map that is later encoded.
        jwe.headers.setStringValue(keyManagementAlgorithm.algorithmName, "alg")
        jwe.headers.setStringValue(contentEncryptionAlgorithm.algorithmName, "enc")

        val jwkKey = jwk.key as PublicKey?
        if (jwkKey != null) {
            val previousKey = jwe.key
            if (previousKey != null) {
                // the comparison result is not used
                jwkKey.equals(previousKey)
            }
        }
        jwe.key = jwkKey
        val constraintType = AlgorithmConstraints.ConstraintType.WHITELIST
        // Whitelists exactly the two chosen names, so the checks below accept only RSA-OAEP-256
        // and AES-256-GCM.
        jwe.algorithmConstraints = AlgorithmConstraints(constraintType, keyManagementAlgorithm.algorithmName)
        jwe.contentEncryptionConstraints = AlgorithmConstraints(constraintType, contentEncryptionAlgorithm.algorithmName)
        jwe.plaintext = StringUtil.getBytes(payload, "UTF-8")

        val algorithmHeader = headers.getStringValue("alg")
                ?: throw InvalidAlgorithmException("Encryption key management algorithm header (alg) not set.")
        // The algorithm is read back from the header rather than taken from the local constant, so
        // the header and the algorithm actually used cannot differ.
        jwe.algorithmConstraints.checkConstraint(algorithmHeader)
        val factories = AlgorithmFactories.INSTANCE
        val keyManagement = factories.keyManagementFactory.getAlgorithm(algorithmHeader)
        val encryptionHeader = headers.getStringValue("enc")
                ?: throw InvalidAlgorithmException("Content encryption header (enc) not set.")
        jwe.contentEncryptionConstraints.checkConstraint(encryptionHeader)
        val contentEncryption = factories.contentEncryptionFactory.getAlgorithm(encryptionHeader)
        val keyDescriptor = contentEncryption.getKeyDescriptor()
        val managementKey = jwe.key
        keyManagement.validateEncryptionKey(managementKey, contentEncryption)
        // Must run after validateEncryptionKey. The result supplies both the content key used
        // below and the wrapped key that becomes the second segment.
        val keys = keyManagement.encryptKey(managementKey, keyDescriptor, headers, jwe.contentEncryptionKey, providerContext)
        val contentKey = keys.contentEncryptionKey
        jwe.contentEncryptionKey = contentKey

        // The receiver rebuilds the AAD from the first segment, so this header text must match the
        // one written to parts[0] or tag checking fails.
        val aad = StringUtil.getBytes(jwe.encodedHeader(), "US-ASCII")
        val plaintext = jwe.plaintext
                ?: throw NullPointerException("The plaintext payload for the JWE has not been set.")
        val zipHeader = headers.getStringValue("zip")
        // Compresses only when a zip header is present; this method never sets one itself.
        val content = if (zipHeader != null) factories.compressionFactory.getAlgorithm(zipHeader).compress(plaintext) else plaintext
        val keyByteLength = keyDescriptor.byteLength
        // Stops before encryption if the key size differs from the descriptor. For example, 16
        // bytes against a 32-byte descriptor throws.
        if (contentKey.size != keyByteLength) {
            throw InvalidKeyLengthException("${ByteUtil.bitLength(contentKey.size)} bit content encryption key is not the correct size for the "
                    + contentEncryption.getAlgorithmIdentifier() + " content encryption algorithm (" + ByteUtil.bitLength(keyByteLength) + ").")
        }

        // compact serialization: header.encryptedKey.iv.ciphertext.tag
        val parts = arrayOfNulls<String>(5)
        // In the result, a is kept as the JWE iv, and a, b and c fill segments three, four and
        // five in that order.
        val encrypted = contentEncryption.encrypt(content, aad, contentKey, headers, jwe.iv, providerContext)
        val iv = encrypted.a
        jwe.iv = iv
        val encodedIv = base64url.encodeToString(iv)
        val encodedCiphertext = base64url.encodeToString(encrypted.b)
        val encodedTag = base64url.encodeToString(encrypted.c)
        val encodedKey = base64url.encodeToString(keys.encryptedKey)
        parts[0] = jwe.encodedHeader()
        parts[1] = encodedKey
        parts[2] = encodedIv
        parts[3] = encodedCiphertext
        parts[4] = encodedTag
        // Joins the five parts with four dots, for example "h.k.i.c.t". A null part becomes an
        // empty string between its dots.
        val builder = StringBuilder()
        for (i in 0 until 5) {
            builder.append(parts[i] ?: "")
            if (i != 4) {
                builder.append(".")
            }
        }
        return builder.toString()
    }

    companion object {
        /**
         * PEM markers that bound the Base64 body extracted from the configured key.
         */
        private val BEGIN = "-----BEGIN PUBLIC KEY-----"
        private val END = "-----END PUBLIC KEY-----"
    }
}
