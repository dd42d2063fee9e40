package app.core.base.shared.common.presentation.support.utils

import app.format.CurrencyFormat

/** Money formatting. */
object CurrencyUtils {
    /** [cents] as a dollar amount. */
    fun formatFromCents(cents: Int): String? = CurrencyFormat.formatCents(cents)
}
