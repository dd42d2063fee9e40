/*
 * Acts as a cancellation callback: when invoked, it fails the continuation with an IOException if
 * the continuation is still active, ignoring the throwable it receives.
 */
package au.com.calvelix.travel.widget.galretor

import galretor.GalreTorServiceInfoDTO
import kotlinx.coroutines.CancellableContinuation
import java.io.IOException
import kotlin.coroutines.resumeWithException

class CancellationResumeHandler(impl: CancellableContinuation<Result<GalreTorServiceInfoDTO>>) :
    (Throwable) -> Unit {
    private val continuation: CancellableContinuation<Result<GalreTorServiceInfoDTO>> = impl

    override fun invoke(throwable: Throwable) {
        // Resuming a continuation that has already been resumed throws, so the isActive check
        // turns a late or repeated call into a no-op.
        if (continuation.isActive) {
            continuation.resumeWithException(IOException("Error"))
        }
    }
}
