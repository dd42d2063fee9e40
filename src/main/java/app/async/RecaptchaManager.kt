/*
 * Supplies reCAPTCHA tokens for the "custom_feedback_form" action as an AsyncStringProvider. On
 * construction the singleton starts creating a client on a GlobalScope coroutine. If no client has
 * been stored yet, loadString creates one itself before running the action. Failures at either
 * step are logged and returned as "RECAPTCHA_SDK_ERROR" rather than null.
 */
package app.async

import android.app.Application
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.crypto2.AesCipher
import app.di7.AppConfig
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import logging.Logger2
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecaptchaManager @Inject constructor(
    private val application: Application,
    private val appConfig: AppConfig
) : AsyncStringProvider {
    /**
     * Stays null until a getClient call succeeds. Both the init coroutine and loadString can write
     * it, and execute reads it.
     */
    private var recaptchaClient: RecaptchaClient? = null

    init {
        GlobalScope.launch {
            initializeClient()
        }
    }

    override suspend fun loadString(): String? {
        // If the background setup is still running or has failed, this starts another getClient
        // call and waits for it to finish.
        if (recaptchaClient == null) {
            initializeClient()
        }
        return execute(
            action = "custom_feedback_form"
        )
    }

    private suspend fun execute(action: String): String {
        // Without a client, no request is made and the error string is returned.
        val client = recaptchaClient ?: return "RECAPTCHA_SDK_ERROR"
        val recaptchaAction = RecaptchaAction.custom(action)
        val token = client.execute(
            action = recaptchaAction
        ).also { result ->
                result.onSuccess {
                Logger2.AppLoggerInstance.info("ReCaptcha token received")
            }.onFailure {
                it?.let { Logger2.AppLoggerInstance.error("ReCaptcha, fetch token error: ${it.message}") }
            }
        }.getOrNull()
        // A failed execute turns into null through getOrNull, which then becomes the same error
        // string as a missing client.
        return token ?: "RECAPTCHA_SDK_ERROR"
    }

    private suspend fun initializeClient(){
        // The site key is read from remote config under "RECAPTCHA KEY", with a value decrypted by
        // AesCipher as the default. On failure recaptchaClient stays unchanged, so a later
        // loadString tries again.
        Recaptcha.getClient(
            application = application,
            siteKey = appConfig.remoteConfig.getString(
                "RECAPTCHA KEY",
                AesCipher.decrypt("fyvtr28ZDg91I/sNsFl4kWD5MehgOFCtZ+6fO7ougKFhtZE+YSF+bK45gXUvzWkU")
            )
        ).also { result ->
            result.onSuccess {
                recaptchaClient = it
                Logger2.AppLoggerInstance.info("ReCaptcha initialized")
            }.onFailure {
                it?.let { Logger2.AppLoggerInstance.error("ReCaptcha initialization error: ${it.message}") }
            }
        }
    }
}
