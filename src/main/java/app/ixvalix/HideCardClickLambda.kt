/*
 * Zero-argument click action that calls onHide with the captured card id.
 */
package app.ixvalix

class HideCardClickLambda(
    private val cardId: String,
    private val onHide: (String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onHide.invoke(cardId)
    }
}
