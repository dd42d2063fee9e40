package navigation

import android.app.Activity

/**
 * The top-up screen's [CardFormatter]: keeps the last card-number pattern it was given for the
 * activity's card field to read.
 */
class ActivityHelper(val activity: Activity) : CardFormatter {

    /** Last pattern received; null until the first call. */
    var cardNumberPattern: String? = null
        private set

    override fun format(pattern: String) {
        cardNumberPattern = pattern
    }
}
