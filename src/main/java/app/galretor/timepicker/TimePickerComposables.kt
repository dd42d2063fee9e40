/*
 * Holds two composable button labels for a time picker. Each renders a string resource upper-cased
 * for the current locale, in semibold body2 text inside a RowScope.
 */
package app.galretor.timepicker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase

object TimePickerComposables {
    /**
     * JvmField turns each label into a static field of the object, so Java reads it without a
     * getter or INSTANCE.
     */
    @JvmField
    val CONFIRM_BUTTON_LAMBDA: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.select_card_error_text).toUpperCase(Locale.current),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.body2,
        )
    }

    @JvmField
    val CANCEL_BUTTON_LAMBDA: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.time_picker_composables_text).toUpperCase(Locale.current),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.body2,
        )
    }
}
