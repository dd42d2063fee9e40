/*
 * Chooses what to run from type: 0 calls bindScope as a no-argument function, 1 passes
 * bindScope.a() to Tc.L_2.a, and any other value emits an activation using whether the store's
 * current remote-config task succeeded.
 */
package home

import au.com.calvelix.travel.application.data.managers.RemoteConfigStore

class BindingLambda(
    val bindScope: Any,
    val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(view: Any?): Any? {
        // The view argument is never read.
        return when (type) {
            0 -> {
                (bindScope as () -> Unit).invoke()
                Unit
            }
            1 -> Tc.L_2.a((bindScope as Hb.d_2).a())
            else -> {
                val store = bindScope as RemoteConfigStore
                RemoteConfigStore.emitActivation(store, store.remoteConfig.currentTask().isSuccessful)
                Unit
            }
        }
    }
}
