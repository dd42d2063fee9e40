/*
 * Signs in again with a username and password kept encrypted in shared preferences.
 * attemptToSignIn reads each ciphertext with its initialisation vector and decrypts them through
 * the decryptor from SubscriptionDependencies. It then calls the auth service and saves the
 * returned access and refresh tokens through TokenProxy's preferences.
 */
package app.notification.subscription

import app.error.DataAccessDeniedException
import app.opal.api.EtsAuthService
import javax.inject.Inject

class ReSignInHandler @Inject constructor(
    private val tokenProxy: TokenProxy,
    private val credentialsProxy: SubscriptionDependencies,
    private val etsApiAuthClient: EtsAuthService,
) {

    fun attemptToSignIn(): Boolean {
        val localProperties = credentialsProxy.localProperties
        val encryptedUsername =
            localProperties.sharedPreferences.getString("KEY_KEYSTORE_USERNAME_ENCRYPTED", null)
        val usernameIv =
            localProperties.sharedPreferences.getString("KEY_KEYSTORE_USERNAME_INITIALISATION_VECTOR", null)
        val keyStoreManager = credentialsProxy.decryptor
        val username = if (encryptedUsername != null && usernameIv != null) {
            // The ciphertext string's UTF-8 bytes are decrypted with its IV string, and only when
            // both stored values exist.
            keyStoreManager.decrypt(usernameIv, encryptedUsername.toByteArray(Charsets.UTF_8))
        } else {
            null
        }

        val encryptedPassword =
            localProperties.sharedPreferences.getString("KEY_KEYSTORE_PASSWORD_ENCRYPTED", null)
        val passwordIv =
            localProperties.sharedPreferences.getString("KEY_KEYSTORE_PASSWORD_INITIALISATION_VECTOR", null)
        val password = if (encryptedPassword != null && passwordIv != null) {
            keyStoreManager.decrypt(passwordIv, encryptedPassword.toByteArray(Charsets.UTF_8))
        } else {
            null
        }

        // Returns false with no network call when either credential cannot be recovered.
        if (username == null || password == null) {
            return false
        }

        return try {
            val response = etsApiAuthClient.signIn(username, password)
            // Tokens are written only after signIn returns, so a failed sign-in leaves the old
            // tokens in place.
            tokenProxy.localProperties.accessToken = response.accessToken
            tokenProxy.localProperties.refreshToken = response.refreshToken
            true
        } catch (e: DataAccessDeniedException) {
            // Stored credentials were rejected, so they are dropped
            localProperties.putString("KEY_KEYSTORE_USERNAME_ENCRYPTED", null)
            localProperties.putString("KEY_KEYSTORE_PASSWORD_ENCRYPTED", null)
            localProperties.putString("KEY_KEYSTORE_PASSWORD_INITIALISATION_VECTOR", null)
            localProperties.putString("KEY_KEYSTORE_USERNAME_INITIALISATION_VECTOR", null)
            // With all four keys cleared, later calls return false at the credential check without
            // contacting the service.
            false
        } catch (e: Throwable) {
            // Other failures, such as network errors, keep the stored credentials for a later
            // attempt.
            false
        }
    }

}
