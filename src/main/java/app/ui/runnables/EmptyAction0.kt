/*
 * A zero-argument function that does nothing, usable as a no-op default.
 */
package app.ui.runnables

import kotlin.jvm.internal.Lambda

public object EmptyAction0 : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() {
    }
}
