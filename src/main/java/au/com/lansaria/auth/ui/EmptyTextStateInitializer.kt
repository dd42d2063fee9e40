/*
 * Does the same as EmptyStringStateInitializer: each call returns a new, separate MutableState
 * that starts empty.
 */
package au.com.lansaria.auth.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyTextStateInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
