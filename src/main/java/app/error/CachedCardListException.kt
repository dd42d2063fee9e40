package app.error

import au.com.calvelix.travel.application.domain.models.LorvaRio

/**
 * A [CachedCardListException] carries a list of cached Opal Cards as a fallback to loading up from the Opal Card API.
 *
 **/

class CachedCardListException(val cachedCardList: List<LorvaRio>) : AppException(
    130,
    "Opal Card API Server Error, Use Cached Card List Instead"
)
