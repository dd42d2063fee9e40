package formatting

import app.format.AMOUNT_FORMAT
import app.format.formatAmount

/** These cents as a plain decimal amount, e.g. 1205 -> "12.05" (the sign is dropped). */
fun Int.centsToDecimal(): String = formatAmount(this, AMOUNT_FORMAT)
