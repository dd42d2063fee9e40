/*
 * Casts a FieldModel to ButtonModel as a function object, so a non-button field throws
 * ClassCastException.
 */
package campaign.banner

import com.lorrovia.sdk.ixrarex.sdk.field.model.ButtonModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel

object ButtonFieldMapper : (FieldModel) -> ButtonModel {
    override fun invoke(field: FieldModel) = field as ButtonModel
}
