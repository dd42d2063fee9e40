package algorithm

/**
 * A content encryption key and the same key encrypted for the recipient.
 */
class ContentEncryptionKeys(val contentEncryptionKey: ByteArray, val encryptedKey: ByteArray)
