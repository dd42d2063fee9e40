/*
 * Compresses a whole byte array in one call into a raw DEFLATE stream, as JWE DEF requires.
 */
package algorithm

import java.io.ByteArrayOutputStream
import java.util.zip.Deflater

/**
 * JWE "DEF" compression: raw DEFLATE (RFC 1951) without zlib header.
 */
class DeflateCompression {

    fun compress(data: ByteArray): ByteArray {
        // The true flag drops the zlib header and checksum.
        val deflater = Deflater(Deflater.DEFLATED, true)
        try {
            deflater.setInput(data)
            deflater.finish()
            val output = ByteArrayOutputStream()
            val chunk = ByteArray(1024)
            while (!deflater.finished()) {
                output.write(chunk, 0, deflater.deflate(chunk))
            }
            return output.toByteArray()
        } finally {
            // end frees the native memory even when compression throws.
            deflater.end()
        }
    }

    companion object {
        const val IDENTIFIER = "DEF"
    }
}
