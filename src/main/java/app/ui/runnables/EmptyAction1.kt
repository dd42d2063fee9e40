/*
 * A one-argument error handler that ignores the AppException it receives.
 */
package app.ui.runnables

import app.error.AppException
import kotlin.jvm.internal.Lambda

public object EmptyAction1 : Lambda<Unit>(1), (AppException) -> Unit {
    public override fun invoke(error: AppException) {
    }
}
