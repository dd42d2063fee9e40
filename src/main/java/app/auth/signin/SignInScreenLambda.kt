/*
 * Holds a recomposition callback: invoking it runs forgotPasswordText again with the stored
 * modifier and close action.
 */
package app.auth.signin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import au.com.lansaria.auth.ui.DispatchEventAction

class SignInScreenLambda(
    val modifier: Modifier,
    val closeAction: DispatchEventAction,
    val changed: Int
) : Function2<Composer, Int, kotlin.Unit> {
  override fun invoke(composer: Composer, flags: Int) {
    // The saved changed flags get their lowest bit set and go through updateChangedFlags before
    // the call.
    forgotPasswordText(modifier, closeAction, composer, updateChangedFlags(changed or 1))
  }
}
