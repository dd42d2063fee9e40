package au.com.calvelix.travel.application.data.api.lantero

import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.auth.AuthUser
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The signed-in Amplify user, or null when nobody is signed in. The auth category hands the user to
 * callbacks; this waits for them (at most 30 seconds, then null).
 */
fun AuthCategory.getCurrentUser(): AuthUser? {
    val user = Ref.ObjectRef<AuthUser?>()
    val latch = CountDownLatch(1)
    getCurrentUser(
        { user.element = it; latch.countDown() },
        { latch.countDown() }
    )
    latch.await(30, TimeUnit.SECONDS)
    return user.element
}

val AuthCategory.currentUser: AuthUser?
    @JvmName("currentUser")
    get() = getCurrentUser()
