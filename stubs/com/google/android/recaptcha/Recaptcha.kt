// Stand-in for Google reCAPTCHA Enterprise Recaptcha (com.google.android.recaptcha): the SDK and its
// service are not served here, so no client can be made: getClient answers with a failure.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {

    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        Result.failure(IllegalStateException("reCAPTCHA is not available in this build"))
}
