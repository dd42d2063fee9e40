/*
 * Routes the card-selection contract's result to the next step by its extraResult code. Codes 1
 * and 2 log a step-1 success event and start an activity, 3 opens the existing-cards screen, and 4
 * and 5 only log a drop-off. Any other code does nothing.
 */
package app.presenter

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import app.cpc.registration.HomeCardType
import app.datetime.CardSelectionResultContract.Result as CardSelectionResult
import app.di8.HomeActivityType
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsScreenConfig
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.LanteRoUserCheckActivity

/**
 * Keeps the fragment rather than its activity or presenter, so both are looked up when the result
 * arrives, and the fragment must be attached by then.
 */
class CardRegistrationResultCallback(
    private val fragment: CardTransactionsFragment
) : ActivityResultCallback<CardSelectionResult> {
    /**
     * requireActivity, requireContext and requirePresenter throw if the fragment is detached or
     * not yet injected.
     */
    override fun onActivityResult(result: CardSelectionResult) {
        when (result.extraResult) {
            // This starts a plain activity, with no extras and no result expected back.
            1 -> {
                fragment.requirePresenter().analyticsComponent.logStep1SuccessSelectOpal(HomeActivityType.TRAVEL_ACTIVITY)
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, AddLorvaRioActivity::class.java))
            }
            2 -> {
                fragment.requirePresenter().analyticsComponent.logStep1SuccessSelectCtp(HomeActivityType.TRAVEL_ACTIVITY)
                val activity = fragment.requireActivity()
                val origin = HomeCardType.LINK_CARD_TRAVEL_ACTIVITY
                val intent = Intent(activity, LanteRoUserCheckActivity::class.java)
                // Both extras are read by the started activity; the false flag is fixed here,
                // whatever cards the result carries.
                intent.putExtra("OPAL_CONNECT_CHECK_USER_ORIGIN_EXTRA", origin)
                intent.putExtra("OPAL_CONNECT_USER_HAVING_EXISTING_CTP_CARD", false)
                activity.startActivity(intent)
            }
            // Only this branch uses result.existingCards, forwarding them with step STEP_1A and
            // the same origin type as code 2.
            3 -> CpcExistingCardsActivity.Navigator.start(
                fragment.requireContext(),
                result.existingCards,
                CpcExistingCardsScreenConfig(
                    CtpSelectCardStepId.STEP_1A,
                    HomeCardType.LINK_CARD_TRAVEL_ACTIVITY
                )
            )
            4 -> fragment.requirePresenter().analyticsComponent.logStep1DropoffExit(HomeActivityType.TRAVEL_ACTIVITY)
            5 -> fragment.requirePresenter().analyticsComponent.logStep1DropoffCancel(HomeActivityType.TRAVEL_ACTIVITY)
        }
    }
}
