// Stand-in for Google reCAPTCHA Enterprise RecaptchaAction (com.google.android.recaptcha): the SDK
// is not served here.
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {

    companion object {
        fun custom(customAction: String): RecaptchaAction = RecaptchaAction(customAction)
    }
}
