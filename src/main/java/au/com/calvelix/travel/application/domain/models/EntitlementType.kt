package au.com.calvelix.travel.application.domain.models

/**
 * The kinds of concession entitlement a card can be added with.
 */
enum class EntitlementType {
    SENIOR,
    CONCESSION
}
