package app.topup.card

/** The expiry field's watcher in the credit card form: inserts the month/year separator. */
internal typealias BoundsHolder = DateSeparatorWatcher

/** The save-card checkbox's click listener in the credit card form: hides the keyboard. */
internal typealias ConsumeUserEvent = HideKeyboardClickListener
