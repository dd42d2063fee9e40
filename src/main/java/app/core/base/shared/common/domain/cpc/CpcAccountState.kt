package app.core.base.shared.common.domain.cpc

/** Status of a contactless payment account as the transaction history shows it. */
enum class CpcAccountState {
    PENDING,
    ACTIVE,
    SUSPENDED,
    CLOSED,
}
