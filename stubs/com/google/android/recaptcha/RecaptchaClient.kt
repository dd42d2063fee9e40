// Stand-in for Google reCAPTCHA Enterprise RecaptchaClient (com.google.android.recaptcha): the SDK
// is not served here.
package com.google.android.recaptcha

interface RecaptchaClient {

    suspend fun execute(action: RecaptchaAction): Result<String>
}
