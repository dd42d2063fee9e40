package au.com.calvelix.travel.application.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of one forgot-password flow: the token and secret question come from the secret question
 * request, the rest is filled in from the user's input before the new password is sent.
 */
@Parcelize
class ForgotPasswordDetails(
    @JvmField var token: String? = null,
    @JvmField var secretQuestionCode: String? = null,
    @JvmField var username: String? = null,
    @JvmField var secretAnswer: String? = null,
    @JvmField var password: String? = null,
) : Parcelable
