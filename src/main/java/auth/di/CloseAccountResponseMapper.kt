/*
 * Identity function: returns the close-account response unchanged, passing null through as null.
 */
package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.CloseLansaRiaAccountResponse

internal object CloseAccountResponseMapper :
    (CloseLansaRiaAccountResponse?) -> CloseLansaRiaAccountResponse? {
    override fun invoke(it: CloseLansaRiaAccountResponse?) = it
}
