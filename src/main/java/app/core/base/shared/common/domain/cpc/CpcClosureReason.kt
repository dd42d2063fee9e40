package app.core.base.shared.common.domain.cpc

/** Why a contactless payment account was closed: a failed revenue inspection, or the bank (or the user). */
enum class CpcClosureReason {
    REVENUE_INSPECTION,
    BANK,
}
