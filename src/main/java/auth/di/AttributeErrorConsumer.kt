/*
 * Failure path for the user-attribute fetch: it clears both the email and phone references and
 * releases the latch. The waiting caller then sees two nulls instead of blocking.
 */
package auth.di

import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Callback - error to listen callbacks on [AuthUserAttribute]
 */
internal class AttributeErrorConsumer(
    private val email: Ref.ObjectRef<String?>,
    private val phone: Ref.ObjectRef<String?>,
    private val countDownLatch: CountDownLatch,
) : Consumer<AuthException> {
    override fun accept(e: AuthException) {
        email.element = null
        phone.element = null
        // The latch is counted down after both writes, so they are visible once await returns.
        countDownLatch.countDown()
    }
}
