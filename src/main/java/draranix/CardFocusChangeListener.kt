package draranix

import android.view.View
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixActivity

/**
 * Forwards focus changes on the cpc card fields to the matching presenter field
 */
class CardFocusChangeListener(
  private val activity: DraraNixActivity,
  private val cardType: DraraNixField
) : View.OnFocusChangeListener {

  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    val presenter = activity.presenter
    // This when has no else branch, so adding a DraraNixField value breaks compilation until it
    // is mapped here.
    val field = when (cardType) {
      DraraNixField.CARD_NUMBER -> presenter.cardNumberField
      DraraNixField.EXPIRY -> presenter.expiryField
      DraraNixField.CVV -> presenter.cvvField
    }
    // When the matching field is null, the focus change is dropped.
    field?.onFocusChanged(hasFocus)
  }
}
