/*
 * Single shared semantics block that turns on testTagsAsResourceId, exposing Compose test tags as
 * resource ids to UI test tools. The private constructor makes instance the only object.
 */
package app.lantero.account

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

class TestTagSemanticsLambda private constructor() : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * The opt-in is required because this semantics property is experimental.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }

    companion object {
        val instance: TestTagSemanticsLambda

        init {
            instance = TestTagSemanticsLambda()
        }
    }
}
