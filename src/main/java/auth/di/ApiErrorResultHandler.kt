/*
 * Error callback that stores the AppException as a Result.Error in the shared holder. It then
 * counts down the latch, so a thread released by await sees that value.
 */
package auth.di

import app.error.AppException
import result.Result
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class ApiErrorResultHandler(private val result: Ref.ObjectRef<Result<Unit>>, private val latch: CountDownLatch) :
   Function1<AppException, Unit> {
   override fun invoke(appException: AppException) {
      this.result.element = Result.Error(appException)
      this.latch.countDown()
   }
}
