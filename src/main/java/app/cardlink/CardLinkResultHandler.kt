/*
 * Turns the card-type chooser's result code into the next step. Code 1 opens the add activity for
 * a result, 2 opens the user check, 3 opens the existing-cards screen, and 4 and 5 only log a
 * drop-off. Any other code does nothing. owner is cast to CardLinkFragment, so the handler must be
 * built with that fragment.
 */
package app.cardlink

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import app.cpc.registration.HomeCardType
import app.datetime.CardSelectionResultContract
import app.di8.HomeActivityType
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsScreenConfig
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.LanteRoUserCheckActivity
import com.google.android.gms.tasks.OnSuccessListener

class CardLinkResultHandler(private val owner: Any) :
    ActivityResultCallback<CardSelectionResultContract.Result>,
    OnSuccessListener<Any?> {

    override fun onActivityResult(result: CardSelectionResultContract.Result) {
        // The cast throws ClassCastException if owner is not a CardLinkFragment.
        val fragment = owner as CardLinkFragment
        when (result.extraResult) {
            1 -> {
                fragment.presenter.analyticsComponent.logStep1SuccessSelectOpal(HomeActivityType.TRAVEL_ACTIVITY)
                val intent = Intent(fragment.context, AddLorvaRioActivity::class.java).apply {
                    putExtra("KEY_IS_FOR_RESULT", true)
                }
                // Started through the fragment with ADD_OPAL_REQUEST_ID so the result reaches
                // CardLinkFragment.onActivityResult, which shows the snackbar and reloads.
                fragment.startActivityForResult(intent, CardLinkFragment.ADD_OPAL_REQUEST_ID)
            }
            2 -> {
                fragment.presenter.analyticsComponent.logStep1SuccessSelectCtp(HomeActivityType.TRAVEL_ACTIVITY)
                val activity = fragment.requireActivity()
                val intent = Intent(activity, LanteRoUserCheckActivity::class.java)
                intent.putExtra("OPAL_CONNECT_CHECK_USER_ORIGIN_EXTRA", HomeCardType.LINK_CARD_TRAVEL_ACTIVITY)
                intent.putExtra("OPAL_CONNECT_USER_HAVING_EXISTING_CTP_CARD", false)
                // Started without a result, so the fragment gets no callback; its cards reload on
                // the next onResume.
                activity.startActivity(intent)
            }
            3 -> {
                // Unlike codes 1 and 2, this path logs no analytics; it passes the existingCards
                // list carried by the result.
                CpcExistingCardsActivity.Navigator.start(
                    fragment.requireContext(),
                    result.existingCards,
                    CpcExistingCardsScreenConfig(CtpSelectCardStepId.STEP_1A, HomeCardType.LINK_CARD_TRAVEL_ACTIVITY)
                )
            }
            4 -> {
                fragment.presenter.analyticsComponent.logStep1DropoffExit(HomeActivityType.TRAVEL_ACTIVITY)
            }
            5 -> {
                fragment.presenter.analyticsComponent.logStep1DropoffCancel(HomeActivityType.TRAVEL_ACTIVITY)
            }
        }
    }

    /**
     * Invokes owner as a one-argument function, so this path works only when owner implements
     * Function1.
     */
    override fun onSuccess(result: Any?) {
        (owner as Function1<Any?, Any?>).invoke(result)
    }
}
