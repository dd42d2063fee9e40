/*
 * Converts account responses into domain CtpCard values. mapToCtpCard builds one card from an
 * account's chosen token, status and balance. It returns null when the token id, masked number or
 * account token id string is missing. mapToDomain converts each nested token. The two list
 * functions run mapToCtpCard over each account and keep only unverified or only verified cards;
 * the verified path first collects each token's highest weekly count from activity responses.
 */
@file:JvmName("AccountResponseKt")

package au.com.calvelix.travel.application.data.api.lantero.model

import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import au.com.calvelix.travel.application.domain.models.CardIssuer
import au.com.calvelix.travel.application.domain.models.CtpCard
import status.CpcAccountStatusCode

/**
 * No count map is passed here, so every token's weekly count is 0.
 */
fun List<AccountResponse>.mapToUnverifiedCtpCards() = mapNotNull { it.mapToCtpCard() }.filterNot { it.isVerified }

fun List<AccountResponse>.mapToActiveCtpCards(currentWeekActivities: List<RegisteredCpcActivitiesResponse>): List<CtpCard> {
    // Example: details for token 7 with counts 2, null and 5 give 7 to 5, with a null count read
    // as 0; tokens with no details are absent from the map and later get 0.
    val fouCountByTokenId = currentWeekActivities.flatMap { it.details.orEmpty() }.groupBy { it.tokenId }
        .mapValues { entry -> entry.value.maxOf { it.fouCount ?: 0 } }
    return mapNotNull { accountResponse -> accountResponse.mapToCtpCard(fouCountByTokenId) }.filter { it.isVerified }
}

fun AccountResponse.mapToCtpCard(tokenIdFouCountMap: Map<Int?, Int> = emptyMap()): CtpCard? {
    // An expired account becomes EXPIRED whatever its status text; a non-expired account with an
    // empty token list becomes PENDING without its status being checked.
    val domainAccountStatusCode = when {
        isExpired == true -> CpcAccountStatusCode.EXPIRED
        // This branch runs when the token list is null or non-empty. The account yields null if no
        // code's status equals status.
        ctpTokens?.isEmpty() != true -> CpcAccountStatusCode.values().firstOrNull { it.status == status } ?: return null
        else -> CpcAccountStatusCode.PENDING
    }
    // Prefer the token whose partial number matches the master card, else the first one
    val firstToken = ctpTokens?.firstOrNull { it.masterPgCardPartial == it.cardPartial }
        ?: ctpTokens?.firstOrNull()

    // The card id comes from the chosen token, not from the account's own id field.
    val tokenId = firstToken?.id
    val maskedPan = firstToken?.masterPgCardPartial
    // A missing card type, or one matching no issuer, gives UNKNOWN.
    val tokenCardType = firstToken?.cardType
        ?.let { type -> CardIssuer.values().firstOrNull { it.type == type } ?: CardIssuer.UNKNOWN }
        ?: CardIssuer.UNKNOWN
    // Tokens rejected by mapToDomain are left out, so this list can be shorter than ctpTokens.
    val tokens: List<CtpCard.Token> = ctpTokens?.mapNotNull {
        it.mapToDomain(fouCount = tokenIdFouCountMap[it.id] ?: 0)
    }.orEmpty()

    // A missing balance becomes 0.
    val domainCpcAccountStatus = CpcAccountStatus(
        domainAccountStatusCode,
        null,
        null,
        balance ?: 0,
        firstToken?.masterPgCardPartial,
        tokenCardType,
        firstToken?.cardPartial
    )
    // An account with no tokens has no chosen token, so it always ends as null here, even after
    // being given PENDING above.
    return if (tokenId != null && maskedPan != null && lansaRiaTokenId != null) CtpCard(
        id = tokenId,
        lansaRiaTokenId = lansaRiaTokenId,
        isVerified = isVerified,
        last4Digits = maskedPan,
        cardStatus = domainCpcAccountStatus,
        cardType = tokenCardType,
        tokens = tokens
    ) else null
}

fun AccountResponse.CtpToken.mapToDomain(fouCount: Int): CtpCard.Token? {
    // Local copies let the null check below narrow the types.
    val safeTokenId: Int? = id
    val safeStatus: String? = status
    val safeMaskedPanSuffix: String? = cardPartial
    // Returns null if the id, status or partial number is missing, or if no code matches the
    // status.
    return if (safeTokenId == null || safeStatus == null || safeMaskedPanSuffix == null) {
        null
    } else {
        val safeStatusCode = CpcAccountStatusCode.values().firstOrNull { it.status == safeStatus } ?: return null
        // A null card type matches no issuer and ends as UNKNOWN.
        val safeCardIssuer = CardIssuer.values().firstOrNull { it.type == cardType } ?: CardIssuer.UNKNOWN
        CtpCard.Token(id = safeTokenId, last4Digits = safeMaskedPanSuffix, tokenStatus = safeStatusCode, tokenType = safeCardIssuer, weeklyCompletedJourneyCount = fouCount)
    }
}
