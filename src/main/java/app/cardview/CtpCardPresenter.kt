/*
 * Backs a card list item: onCreate restores position, count, selection, mode and the card from the
 * saved Bundle, onResume draws the card for the current mode, and bindDescription builds the
 * spoken description and sets the selected and warning state. Modes 0 and 1 show a summary with
 * optional reward text, mode 2 shows an icon with the card number, and onResume throws for any
 * other mode. ctpCard is lateinit, so it must be set before onResume, getRewardText or
 * bindDescription runs.
 */
package app.cardview

import android.os.Bundle
import androidx.annotation.DrawableRes
import app.contracts.AnalyticsComponent
import status.CpcAccountStatusCode
import mvp.BasePresenter
import app.presenter.LifecycleCallbacks
import repository.RemoteConfig
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.CardIssuer
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import javax.inject.Inject

/**
 * Presents the details of a CTP card.
 *
 * Modes 0 and 1 show the card summary, mode 2 shows the card icon and number.
 */
class CtpCardPresenter @Inject constructor(
    val viewSurface: CtpCardView,
    val resourcesSurface: ResourceProvider,
    val analyticsComponent: AnalyticsComponent,
    val remoteConfigRepository: RemoteConfig
) : BasePresenter(), LifecycleCallbacks {

    /**
     * Item count used for the total in the "n of n" phrase; modes 0 and 2 count one fewer.
     */
    var totalItems = 0

    var position = 0

    var selected = false

    lateinit var ctpCard: PresentableCtpCard

    /**
     * Display mode; only 0, 1 and 2 are handled by onResume.
     */
    var mode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // With a null Bundle nothing is restored: the fields keep their defaults and ctpCard stays
        // unset.
        savedInstanceState?.let {
            position = savedInstanceState.getInt("EXTRA_POSITION")
            totalItems = savedInstanceState.getInt("EXTRA_TOTAL_ITEMS")
            selected = savedInstanceState.getBoolean("EXTRA_SELECTED")
            mode = savedInstanceState.getInt("EXTRA_MODE", 0)
            // A Bundle without the card fails here instead of later in onResume.
            ctpCard = savedInstanceState.getParcelable("EXTRA_CTP_CARD")
                ?: throw IllegalArgumentException("A CTP card must be provided along with this Fragment")
        }
    }

    override fun onResume() {
        when (mode) {
            0, 1 -> {
                val cardType = resourcesSurface.getString(ctpCard.cardType.nameResId)

                val cardNumber = resourcesSurface.getString(
                    if (ctpCard.cardType == CardIssuer.AMERICAN_EXPRESS) {
                        R.string.amex_printed_last4_digits
                    } else {
                        R.string.visa_printed_last4_digits
                    },
                    ctpCard.last4Digits
                )
                val icon = ctpCard.cardType.iconResId

                // A journey count is shown only for a single-token reward that is not yet earned,
                // and only while the rewards check returns false.
                val journeysRemaining = if (ctpCard.travelReward != null && !ctpCard.travelReward!!.isFromMultipleTokens && !ctpCard.travelReward!!.isRewardAchievedForSingleDevice
                        && remoteConfigRepository.isTravelRewardsDisabled() == false) {
                    ctpCard.travelReward!!.remainingJourneyCountForSingleDevice.toString()
                } else {
                    null
                }
                val reward = getRewardText()
                viewSurface.showSummary(cardType, cardNumber, icon, journeysRemaining, reward)
            }
            2 -> {
                val cardNumber = resourcesSurface.getString(
                    if (ctpCard.cardType == CardIssuer.AMERICAN_EXPRESS) {
                        R.string.amex_card_number
                    } else {
                        R.string.visa_card_number
                    },
                    ctpCard.last4Digits
                )
                val icon = ctpCard.cardType.iconResId
                viewSurface.showIconText(icon, cardNumber)
            }
            else -> throw IllegalArgumentException("Unknown mode: $mode")
        }
    }

    /**
     * Returns null when rewards are disabled or the card has no reward; otherwise the checks run
     * in order, so multiple tokens wins over earned, e.g. 1 journey left picks the "one more" text
     * and 3 picks the general one.
     */
    fun getRewardText(): String? {
        return if (remoteConfigRepository.isTravelRewardsDisabled() == false) {
            ctpCard.travelReward?.let {
                val stringId = when {
                    it.isFromMultipleTokens -> R.string.help_card_status_reward_earning
                    it.isRewardAchievedForSingleDevice -> R.string.help_card_status_reward_earned
                    it.remainingJourneyCountForSingleDevice == 1 -> R.string.help_card_status_reward_one_more_neutral
                    else -> R.string.help_card_status_reward_more_neutral
                }
                resourcesSurface.getString(stringId)
            }
        } else null
    }

    override fun refreshSelection() {
        viewSurface.setSelectedIndicator(selected)
    }

    override fun bindDescription() {
        val sb = StringBuilder()

        // Modes in this list keep the position and drop one from the total; other modes shift the
        // position up by one.
        val positions = listOf(0, 2)
        sb.append(resourcesSurface.getString(R.string.payment_method_unknown)).append(" ")

        // Example: position 2 of 5 reads "2 of 4" in mode 0 and "3 of 5" in mode 1; position 0 in
        // mode 0 or 2 leaves the phrase out.
        val adjustedPosition = if (positions.contains(mode))  position else position+1
        val adjustedTotal =  if (positions.contains(mode)) totalItems-1 else totalItems
        if (adjustedPosition > 0) {
            sb.append(resourcesSurface.getString(R.string.n_of_n, adjustedPosition, adjustedTotal)).append(". ")
        }
        sb.append(resourcesSurface.getString(ctpCard.cardType.nameResId)).append(" ")
        sb.append(resourcesSurface.getString(R.string.payment_method_unknown))

        // Digits are read one by one only when exactly four characters are present.
        if (ctpCard.last4Digits.length == 4) {
            sb.append(" ")
            sb.append(
                resourcesSurface.getString(R.string.credit_card_number_digit, ctpCard.last4Digits[0], ctpCard.last4Digits[1], ctpCard.last4Digits[2], ctpCard.last4Digits[3])
            ).append(". ")
        }

        when (mode) {
            0 ->
                getRewardText()?.let {
                    val reward = ctpCard.travelReward
                    // The journey count is prepended only for a single-device reward that has not
                    // been earned.
                    if (reward == null || (!reward.isFromMultipleTokens && (reward.isRewardAchievedForSingleDevice!=true))) {
                        sb.append(reward?.remainingJourneyCountForSingleDevice).append(" ")
                    }
                    // Line breaks in the reward text are removed so the spoken text stays one
                    // line.
                    sb.append(it.replace("\n", "")).append(". ")
                }
            2 -> {
                sb.append(resourcesSurface.getString(R.string.accessibility_goes_to_separate_page)).append(". ")
                sb.append(resourcesSurface.getString(R.string.accessibility_see_card_status_full))
            }
        }

        val cardStatus = ctpCard.cardStatus
        // Only expired, suspended and closed states add a status phrase; the same three states
        // turn on the warning below.
        val cardStatusResId2 = when (cardStatus.accountStatus) {
            CpcAccountStatusCode.EXPIRED -> R.string.card_status_expired
            CpcAccountStatusCode.SUSPENDED -> R.string.card_status_suspended
            CpcAccountStatusCode.CLOSED -> R.string.card_status_closed
            else -> null
        }
        if (cardStatusResId2 != null) {
            sb.append(resourcesSurface.getString(R.string.payment_card_status, resourcesSurface.getString(cardStatusResId2)))
        }

        val cardDescription = sb.toString()
        // Only mode 0 marks the description as expanded.
        viewSurface.setDescription(cardDescription, isExpanded = mode == 0)
        viewSurface.setSelected(selected)
        if (mode == 0) {
            viewSurface.setWarningVisible(ctpCard.cardStatus.accountStatus == CpcAccountStatusCode.SUSPENDED || ctpCard.cardStatus.accountStatus == CpcAccountStatusCode.EXPIRED || ctpCard.cardStatus.accountStatus == CpcAccountStatusCode.CLOSED)
        }
    }

    /**
     * Operations the presenter calls on its view to draw the card, description, selection and
     * warning.
     */
    interface CtpCardView {
        fun showCtpCard(card: PresentableCtpCard)
        fun setSelectedIndicator(isSelected: Boolean)
        fun setDescription(value: String, isExpanded: Boolean)
        fun showSummary(title: String, description: String, @DrawableRes iconResId: Int, journeysRemaining: String?, rewardText: String?)
        fun showIconText(@DrawableRes iconResId: Int, text: String)
        fun setSelected(value: Boolean)
        fun refresh()
        fun setWarningVisible(value: Boolean)
    }
}
