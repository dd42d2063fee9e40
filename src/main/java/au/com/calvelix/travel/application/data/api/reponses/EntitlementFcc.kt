package au.com.calvelix.travel.application.data.api.reponses

import au.com.calvelix.travel.application.domain.models.EntitlementType

/**
 * The fare category code (the issuers endpoint's fcc query) of an entitlement kind; issuers
 * answer with the same code as their FareCategoryCode.
 */
fun mapToFcc(type: EntitlementType): Int = when (type) {
    EntitlementType.CONCESSION -> 3
    EntitlementType.SENIOR -> 4
}
