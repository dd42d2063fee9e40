package algorithm

/**
 * The supported JWE algorithms: RSA-OAEP-256 key management, A256GCM content encryption and DEF compression.
 */
class AlgorithmFactories private constructor() {

    val keyManagementFactory = AlgorithmFactory("alg", mapOf(RsaOaep256KeyManagement.IDENTIFIER to RsaOaep256KeyManagement()))

    val contentEncryptionFactory = AlgorithmFactory("enc", mapOf("A256GCM" to AesGcmContentEncryption("A256GCM", 32)))

    val compressionFactory = AlgorithmFactory("zip", mapOf(DeflateCompression.IDENTIFIER to DeflateCompression()))

    companion object {
        @JvmField
        val INSTANCE = AlgorithmFactories()
    }
}
