/*
 * Routes the result of the link-card chooser on the home screen: each option code either opens a
 * follow-up screen or only logs analytics.
 */
package home

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import app.di8.HomeActivityType
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsScreenConfig
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.LanteRoUserCheckActivity
import app.cpc.registration.HomeCardType
import app.datetime.CardSelectionResultContract as LinkCardContract

// Callback for activity results; the target is a HomeFragment.
class HomeResultCallback(
    val target: Any
) : ActivityResultCallback<LinkCardContract.Result> {
    override fun onActivityResult(result: LinkCardContract.Result) {
        // The cast throws unless target is a HomeFragment, and requireActivity and requireContext
        // below throw if the fragment is not attached.
        val home = target as HomeFragment
        // Option codes returned by the link card chooser
        when (result.extraResult) {
            // Option 1 logs step-one success and opens the add-card screen with no extras.
            1 -> {
                home.presenter.analyticsComponent.logStep1SuccessSelectOpal(HomeActivityType.HOME)
                val activity = home.requireActivity()
                activity.startActivity(Intent(activity, AddLorvaRioActivity::class.java))
            }
            // Option 2 opens the user check screen, tagged with the home link-card origin and
            // marked as having no existing card.
            2 -> {
                home.presenter.analyticsComponent.trackLanteRoSelected(HomeActivityType.HOME)
                val activity = home.requireActivity()
                val origin = HomeCardType.LINK_CARD_HOME
                val intent = Intent(activity, LanteRoUserCheckActivity::class.java)
                intent.putExtra("OPAL_CONNECT_CHECK_USER_ORIGIN_EXTRA", origin)
                intent.putExtra("OPAL_CONNECT_USER_HAVING_EXISTING_CTP_CARD", false)
                activity.startActivity(intent)
            }
            // Option 3 passes the result's existing cards to the selection screen at step 1A;
            // unlike options 1 and 2, it logs no event.
            3 -> {
                val context = home.requireContext()
                val config = CpcExistingCardsScreenConfig(CtpSelectCardStepId.STEP_1A, HomeCardType.LINK_CARD_HOME)
                CpcExistingCardsActivity.Navigator.start(
                    context,
                    result.existingCards,
                    config
                )
            }
            // Options 4 and 5 only log, and any other code does nothing.
            4 -> {
                home.presenter.analyticsComponent.trackLinkCardOptionFour(HomeActivityType.HOME)
            }
            5 -> {
                home.presenter.analyticsComponent.trackLinkCardOptionFive(HomeActivityType.HOME)
            }
        }
    }
}
