package app.evrinia

/**
 * The stored answers to the location disclosures shown before trip tracking starts.
 */
interface EvriNiaUseCase {

    fun isForegroundDisclosureGranted(): Boolean

    fun setForegroundDisclosureGranted()

    fun isBackgroundDisclosureGranted(): Boolean

    fun setBackgroundDisclosureGranted()

    /** Records that the (foreground) location disclosure was shown and accepted. */
    fun markDisclosureShown() = setForegroundDisclosureGranted()

    /** Records that the background location disclosure was shown and accepted. */
    fun markBackgroundDisclosureShown() = setBackgroundDisclosureGranted()

    /** The user accepted the (foreground) disclosure. */
    fun hasAcceptedDisclosure(): Boolean = isForegroundDisclosureGranted()

    /** The user went through the whole disclosure flow, up to the background step. */
    fun hasSeenDisclosure(): Boolean = isBackgroundDisclosureGranted()
}
