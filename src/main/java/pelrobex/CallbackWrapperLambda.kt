package pelrobex

import androidx.compose.runtime.State

/** Variant 0 invokes the callback directly; any other variant reads the callback from a Compose [State] first */
class CallbackWrapperLambda(private val callback: Any, private val id: Int) : Function0<Unit> {
    override fun invoke() {
        // The casts are unchecked. A callback that does not match its variant fails with
        // ClassCastException.
        if (id == 0) {
            (callback as Function0<Unit>).invoke()
            return
        }
        ((callback as State<Function0<Unit>>).value)()
    }
}
