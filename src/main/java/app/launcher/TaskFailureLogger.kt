/*
 * Prints the stack trace of each failed task. The companion helper adds the encoded size of a
 * protobuf field tag to a given size and extra.
 */
package app.launcher

import com.google.android.gms.tasks.OnFailureListener
import com.google.protobuf.CodedOutputStream

class TaskFailureLogger : OnFailureListener {

    override fun onFailure(exception: Exception) {
        exception.printStackTrace()
    }

    companion object {
        @JvmStatic
        fun sizeWithTag(fieldNumber: Int, size: Int, extra: Int): Int {
            return CodedOutputStream.computeTagSize(fieldNumber) + size + extra
        }
    }
}
