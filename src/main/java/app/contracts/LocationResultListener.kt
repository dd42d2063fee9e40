package app.contracts

/**
 * Told whether the location settings allow getting the device's location.
 */
fun interface LocationResultListener {
    operator fun invoke(usable: Boolean)
}
