/*
 * Announces the snackbar's message for accessibility as soon as the snackbar is shown.
 */
package app.analytics3

import com.google.android.material.snackbar.Snackbar

internal class AnnounceSnackbarCallback(private val message: CharSequence) :
    Snackbar.Callback() {
    override fun onShown(snackbar: Snackbar) {
        snackbar.view.announceForAccessibility(message)
    }
}
