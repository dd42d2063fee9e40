package app.callbacks.lorvario

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ResetPasswordFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * When the stored reset attempts cannot be read, the reset is submitted anyway; the error itself
 * is not used. (The reset-screen half of the screenshot result callback, whose other half belongs to the
 * survey SDK's screenshot screen.)
 */
internal class ResetRetryConsumer(private val fragment: ResetPasswordFragment) : Consumer<Throwable> {

    override fun accept(err: Throwable) {
        fragment.submitReset()
    }
}
