/*
 * Identity transformer for datatransport that returns the same byte array unchanged.
 */
package callbacks

import com.google.android.datatransport.Transformer

class ByteArrayTransformer : Transformer<ByteArray, ByteArray> {
    override fun apply(message: ByteArray): ByteArray {
        return message
    }
}
