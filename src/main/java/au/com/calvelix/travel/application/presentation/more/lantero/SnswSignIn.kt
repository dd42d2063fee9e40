package au.com.calvelix.travel.application.presentation.more.lantero

import android.app.Activity
import app.cpc.repository.CpcRepository
import app.error.AppException
import auth.di.VerificationStatus

/** Starts the SNSW (RenreTo) hosted sign-in over [activity]; the result comes back to the handlers. */
internal fun CpcRepository.signIn(
    activity: Activity,
    onDone: (VerificationStatus) -> Unit,
    onError: (AppException) -> Unit,
) = signInWithWebUi(activity, onDone, onError)
