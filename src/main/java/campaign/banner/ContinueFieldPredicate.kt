/*
 * A function object that is true for fields whose k equals FieldState.CONTINUE.
 */
package campaign.banner

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import ui.field.FieldState

object ContinueFieldPredicate : (FieldModel) -> Boolean {
    override fun invoke(field: FieldModel) = field.k == FieldState.CONTINUE
}
