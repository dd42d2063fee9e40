/*
 * Binds an index to a ServiceToggleAction as a no-argument callback.
 */
package l4

import app.tripplanner.options.ServiceToggleAction

class IndexSelectionAction(
    val callback: ServiceToggleAction,
    val index: Int
): () -> Unit {
    override fun invoke()  {
        callback(index)
    }

}
