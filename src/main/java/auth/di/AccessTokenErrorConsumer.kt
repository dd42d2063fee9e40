/*
 * Failure path for the access-token fetch: it sets the shared token to null and releases the latch
 * so the waiting caller reads null.
 */
package auth.di

import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class AccessTokenErrorConsumer(
    private val token: Ref.ObjectRef<String?>,
    private val countDownLatch: CountDownLatch,
) : Consumer<AuthException> {
    override fun accept(e: AuthException) {
        token.element = null
        // Counting down after the write means the waiter sees null instead of a stale value.
        countDownLatch.countDown()
    }
}
