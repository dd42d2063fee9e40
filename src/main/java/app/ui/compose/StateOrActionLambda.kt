/*
 * A no-argument callback that, depending on kind, either sets a Boolean state to true or runs a
 * stored action.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

/**
 * アクションと状態更新を行うラムダクラス
 */
internal class StateOrActionLambda(
    private val kind: Kind,
    private val target: Any
) : () -> Unit {
    override fun invoke() {
        // target must be a MutableState<Boolean> for TrueValue and a function otherwise.
        when (kind) {
            Kind.TrueValue -> (target as MutableState<Boolean>).value = true
            else -> (target as () -> Unit).invoke()
        }
    }

    enum class Kind {
        TrueValue,
        Action
    }
}
