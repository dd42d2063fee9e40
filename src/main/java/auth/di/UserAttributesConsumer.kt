/*
 * Success callback for the user-attribute fetch. It copies the email and phone number values into
 * shared references, then releases the latch that a waiting caller blocks on, so the caller can
 * read both after await.
 */
package auth.di

import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.core.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Callback class to listen callbacks on [AuthUserAttribute]
 */
internal class UserAttributesConsumer(
    private val email: Ref.ObjectRef<String?>,
    private val phone: Ref.ObjectRef<String?>,
    private val countDownLatch: CountDownLatch,
) : Consumer<List<AuthUserAttribute>> {
    override fun accept(attrs: List<AuthUserAttribute>) {
        // firstOrNull takes the first attribute with a matching key; if the key is missing the
        // reference is set to null.
        email.element = attrs.firstOrNull { attr -> attr.key == AuthUserAttributeKey.email() }?.value
        phone.element = attrs.firstOrNull { attr -> attr.key == AuthUserAttributeKey.phoneNumber() }?.value
        // Counting down last makes both writes visible to the thread returning from await.
        countDownLatch.countDown()
    }
}
