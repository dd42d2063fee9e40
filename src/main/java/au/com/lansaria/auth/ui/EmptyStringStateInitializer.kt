/*
 * Each call returns a new observable String state that starts empty.
 */
package au.com.lansaria.auth.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyStringStateInitializer : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
