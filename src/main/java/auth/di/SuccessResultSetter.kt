/*
 * Success callback that stores Result.Success(Unit) in the shared holder, then counts down the
 * latch to release the waiter.
 */
package auth.di

import result.Result
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class SuccessResultSetter(private val result: Ref.ObjectRef<Result<Unit>>, private val latch: CountDownLatch) :
   Function0<Unit> {
   override fun invoke() {
      this.result.element = Result.Success(Unit)
      this.latch.countDown()
   }
}
