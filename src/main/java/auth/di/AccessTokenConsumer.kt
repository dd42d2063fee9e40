/*
 * Amplify session callback that stores the Cognito user-pool access token in a shared reference,
 * then releases the latch a waiting caller blocks on.
 */
package auth.di

import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class AccessTokenConsumer(
    private val token: Ref.ObjectRef<String?>,
    private val countDownLatch: CountDownLatch,
) : Consumer<AuthSession> {
    override fun accept(session: AuthSession) {
        // The cast throws if the session is not a Cognito session; a null result value leaves
        // element null.
        token.element = (session as AWSCognitoAuthSession)
            .userPoolTokensResult.value?.accessToken
        countDownLatch.countDown()
    }
}
