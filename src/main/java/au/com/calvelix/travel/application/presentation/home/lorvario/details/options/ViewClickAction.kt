/*
 * Adapts a no-argument action into a (View) -> Unit that ignores its view.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options

import android.view.View

internal class ViewClickAction(
    val action: () -> Unit
) : (View) -> Unit {

    override operator fun invoke(view: View): Unit = action()
}
