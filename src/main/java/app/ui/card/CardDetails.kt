/*
 * Holds one card's display state as an immutable value, built either directly or through the
 * factory from a fresh scan merged with the optional card linked to the account. The factory takes
 * serial, balance, use count and timestamp from the scan. It takes the account-side fields from
 * the linked card and uses fixed defaults when there is none. The getters below give alternate
 * names over stored fields, and toLorvaRio turns the stored values back into a domain card.
 */
package app.ui.card

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.domain.models.LorvaRioScan
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan
import java.util.Date

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, including the
 * nested lorvaRio and lorvaRioScan objects.
 */
data class CardDetails
constructor(
        val cardDetailsSource: Int,
        val serialNumber: String,
        val isActive: Boolean,
        val isEnabled: Boolean,
        val isAutoLoadSet: Boolean,
        val currentBalance: Int,
        val pendingBalance: Int,
        val frequencyOfUse: Int,
        val nickname: String?,
        val lastUpdateTimestamp: Date,
        val isActiveState: Boolean,
        val isEnableAutoLoadAllowed: Boolean,
        val isTopUpAllowed: Boolean,
        val isAutoLoadPromptRequired: Boolean,
        val isScanCardPromptRequired: Boolean = false,
        val isAddCardToDevicePromptRequired: Boolean,
        val isFromScanning: Boolean,
        val isFailedToUpdateCardDetailObject: Boolean = false,
        val autoLoadAmountInCents: Int,
        val cardType: LorvaRio.CardType,
        val isCardLinkedOrAdded: Boolean,
        val isRegistered: Boolean,
        val lorvaRio: LorvaRio? = null,
        val lorvaRioScan: LorvaRioScan? = null
) {

    object CardDetailsFactory {
        /**
         * Always tags the result with source 2. It marks it as from scanning and updated, and sets
         * no scan-card prompt. The permission and prompt flags pass straight through from the
         * caller.
         */
        fun create(lorvaRio: LorvaRio?, lorvaRioScan: ParcelableLorvaRioScan, isEnableAutoLoadAllowed: Boolean, isTopUpAllowed: Boolean, isAutoLoadPromptRequired: Boolean, isAddCardToDevicePromptRequired: Boolean): CardDetails {
            val serialNumber: String = lorvaRioScan.serialNumber
            // Without a linked card the card counts as inactive, yet its active state below
            // defaults to true.
            val isActive: Boolean = lorvaRio?.isActive ?: false
            // Both sources must allow it: a disabled scan gives false whatever the linked card
            // says, and with no linked card an enabled scan gives true.
            val isEnabled: Boolean = lorvaRioScan.isEnabled && (lorvaRio?.isEnabled ?: true)
            // The linked card's auto-load setting wins, and the scan's is used only when nothing
            // is linked.
            val isAutoLoadSet: Boolean = lorvaRio?.isAutoLoadSet ?: lorvaRioScan.isAutoLoadSet
            val currentBalance: Int = lorvaRioScan.balance
            // Pending balance and auto-load amount come only from the linked card, so an unlinked
            // scan shows 0 for both.
            val pendingBalance: Int = lorvaRio?.pendingBalance ?: 0
            val frequencyOfUse: Int = lorvaRioScan.frequencyOfUse
            val nickname: String? = lorvaRio?.nickname ?: null
            val lastUpdateTimestamp: Date = lorvaRioScan.scanTimestamp
            val physicalState: Boolean = lorvaRio?.isActiveState ?: true
            val autoLoadAmount: Int = lorvaRio?.autoLoadAmountInCents ?: 0
            val cardType: LorvaRio.CardType = lorvaRio?.cardType ?: LorvaRio.CardType.UNKNOWN
            // Linked-or-added is simply whether a linked card was supplied.
            val isCardLinkedOrAdded: Boolean = lorvaRio != null
            val isRegistered = lorvaRio?.isRegistered ?: false

            // The parcelable scan is kept as the lorvaRioScan property, so the original scan
            // object travels with the details.
            return CardDetails(2, serialNumber, isActive, isEnabled, isAutoLoadSet, currentBalance, pendingBalance, frequencyOfUse, nickname, lastUpdateTimestamp, physicalState, isEnableAutoLoadAllowed, isTopUpAllowed,  isAutoLoadPromptRequired, false, isAddCardToDevicePromptRequired, true, false, autoLoadAmount, cardType, isCardLinkedOrAdded, isRegistered, lorvaRio, lorvaRioScan)
        }
    }

    /** Where the details came from: 1 the account's card lookup, 2 a card scan. */
    val cardOrigin get() = cardDetailsSource

    /** The card is linked to the account or added on this device. */
    val isSavedCard get() = isCardLinkedOrAdded

    /** The balance is current: the details were updated, not rebuilt from the cached card. */
    val isBalanceConfirmed get() = !isFailedToUpdateCardDetailObject

    /** The card is in its holder's use, i.e. not disabled (blocked). */
    val isCardHolder get() = isEnabled

    // Copies only stored card fields, so the prompts, permissions, source and nested objects are
    // dropped.
    fun toLorvaRio(): LorvaRio {
        // Positional arguments; their order must match LorvaRio's constructor.
        return LorvaRio(nickname, cardType, currentBalance, pendingBalance, serialNumber, frequencyOfUse, lastUpdateTimestamp, isActiveState, isRegistered, isEnabled, isAutoLoadSet, isActiveState, autoLoadAmountInCents)
    }
}
