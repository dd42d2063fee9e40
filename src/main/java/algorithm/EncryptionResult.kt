package algorithm

/**
 * Output of authenticated encryption: a = initialization vector, b = ciphertext, c = authentication tag.
 */
class EncryptionResult(val a: ByteArray, val b: ByteArray, val c: ByteArray)
