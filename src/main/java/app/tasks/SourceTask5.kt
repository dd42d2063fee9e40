package app.tasks

import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.domain.models.Address2
import java.util.concurrent.Callable

/**
 * Loads the signed-in user's details for the personal details screen, in the slots that screen's
 * presenter reads from an [Address2]: unitNumber = address line 1, levelNumber = address line 2,
 * streetNumber = suburb, street = postcode, suburb = phone, state, postcode = e-mail, country.
 * The profile has one street line and no phone, so line 2 and phone come back empty.
 */
class SourceTask5(private val source: AuthRepository) : Callable<Address2> {
    override fun call(): Address2 {
        val details = source.getUserProfile()
        return Address2(
            buildingName = null,
            unitNumber = details.street,
            levelNumber = null,
            streetNumber = details.suburb,
            street = details.postcode,
            suburb = null,
            state = details.state,
            postcode = details.email ?: "",
            country = details.country,
        )
    }
}
