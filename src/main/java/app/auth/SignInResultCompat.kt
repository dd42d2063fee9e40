package app.auth

import com.amplifyframework.auth.result.AuthSignInResult

/** Amplify 2 calls it isSignedIn. */
internal val AuthSignInResult.isSignInComplete: Boolean get() = isSignedIn
