/*
 * Supplies the forgot-password URL from the remote config's lanteRo value when it carries one,
 * otherwise a fixed fallback address, as a Callable.
 */
package app.config2

import repository.RemoteConfig
import java.util.concurrent.Callable

class ForgotPasswordUrlCallable(val remoteConfigRepository: RemoteConfig) : Callable<String> {
    override fun call(): String {
        val forgotPasswordConfig = remoteConfigRepository.lanteRo
        return forgotPasswordConfig?.forgotPasswordUrl ?: "https://accounts.travelcard.example/forgot-password"
    }
}
