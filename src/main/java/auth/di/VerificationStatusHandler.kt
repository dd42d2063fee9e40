/*
 * Stores NOT_VERIFIED as an AddressException error and DONE as success in the shared holder, then
 * counts down the latch. Any new VerificationStatus value would need its own branch in the when.
 */
package auth.di

import app.error.AddressException
import result.Result
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class VerificationStatusHandler(private val result: Ref.ObjectRef<Result<Unit>>, private val latch: CountDownLatch):
   Function1<VerificationStatus, Unit> {
   override fun invoke(verificationStatus: VerificationStatus) {
      this.result.element = when (verificationStatus) {
         VerificationStatus.NOT_VERIFIED -> Result.Error(AddressException("Transport Connect account has not been verified"))
         VerificationStatus.DONE -> Result.Success(Unit)
      }

      this.latch.countDown()
   }
}
