package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

import app.reimbursement.ReimbursementBottomSheet

// Kind 0 sets a content description with a fallback; any other kind dismisses a bottom sheet and runs a callback.
class DescriptionLambda(
    private val kind: Int,
    private val value: Any?,
    private val fallback: Any?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A null value falls back to fallback, which must then be a non-null String.
            0 -> (p1 as SemanticsPropertyReceiver).contentDescription = (value as String?) ?: (fallback as String)
            else -> {
                val bottomSheet = value as ReimbursementBottomSheet
                // Dismissal is requested before the callback runs. For this kind, fallback must be
                // a no-argument function.
                bottomSheet.dismiss()
                (fallback as () -> Unit).invoke()
            }
        }
    }
}
