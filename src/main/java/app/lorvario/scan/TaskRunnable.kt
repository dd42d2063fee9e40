/*
 * Runs one of two deferred actions chosen by mode, which comes third in the constructor, between
 * the two arguments. Mode 0 speaks an accessibility announcement. Any other mode maps an
 * AuthException through AuthErrorMapper and passes the result to the receiver callback.
 */
package app.lorvario.scan

import auth.di.AuthErrorMapper
import com.amplifyframework.auth.AuthException

class TaskRunnable(
    val receiver: Any,
    val firstArg: Any,
    val mode: Int,
    val secondArg: Any,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val fragment = receiver as ScanFragment
                val msg1 = firstArg as CharSequence
                val msg2 = secondArg as CharSequence
                // The announcement is firstArg, a line break, then secondArg, and it needs
                // ScanFragment's binding to still exist.
                fragment.binding!!.messageDetailText.announceForAccessibility(String.format("%s \n %s", msg1, msg2))
            }
            else -> {
                val onError = receiver as (Any?) -> Unit
                val exception = secondArg as AuthException
                onError(
                    AuthErrorMapper.mapAmplifyException(
                        exception,
                    ),
                )
            }
        }
    }
}
