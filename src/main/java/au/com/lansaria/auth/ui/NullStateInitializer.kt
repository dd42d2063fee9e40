/*
 * Each call returns a new observable AuthError state that starts at null, with no error held.
 */
package au.com.lansaria.auth.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import auth.compose.AuthError

object NullStateInitializer : () -> MutableState<AuthError?> {
    override fun invoke(): MutableState<AuthError?> = mutableStateOf(null)
}
