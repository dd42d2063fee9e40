/*
 * Runs one of two deferred actions chosen by mode. receiver and arg are cast to the types that
 * mode expects, so a wrong pairing fails with ClassCastException only when run() executes.
 * ScanFragment posts the mode-0 instance once its accept animation ends.
 */
package app.lorvario.scan

import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity
import auth.di.VerificationStatus
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.step.AuthSignInStep

/**
 * Mode 0 opens ActivateLorvaRioActivity for a scanned card from a ScanFragment. Any other mode
 * turns an AuthSignInResult into a VerificationStatus for a callback.
 */
class ActivateRunnable(
    val mode: Int,
    val receiver: Any,
    val arg: Any,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val fragment = receiver as ScanFragment
                val host = fragment.activity as androidx.appcompat.app.AppCompatActivity
                val defaultValue = ActivateLorvaRioActivity.INITIAL_STATE
                val intent =
                    android.content.Intent(
                        host,
                        ActivateLorvaRioActivity::class.java,
                    )
                val bundle = android.os.Bundle()
                bundle.putParcelable(
                    "EXTRA_CARD",
                    arg as au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan,
                )
                intent.putExtras(bundle)
                // Request code 2 is the one ScanFragment.onActivityResult treats as the activation
                // result, and starting from the fragment sends that result back to it.
                fragment.startActivityForResult(intent, 2)
            }
            else -> {
                val action = receiver as (VerificationStatus) -> Unit
                val result = arg as AuthSignInResult
                // Both conditions must hold: a result that is signed in but whose next step is
                // anything other than DONE still gives NOT_VERIFIED.
                val status =
                    if (result.isSignedIn &&
                        result.nextStep.signInStep == AuthSignInStep.DONE
                    ) {
                        VerificationStatus.DONE
                    } else {
                        VerificationStatus.NOT_VERIFIED
                    }
                action.invoke(status)
            }
        }
    }
}
