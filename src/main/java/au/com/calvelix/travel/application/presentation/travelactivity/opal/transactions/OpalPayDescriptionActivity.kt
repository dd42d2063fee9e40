package au.com.calvelix.travel.application.presentation.travelactivity.opal.transactions

import android.os.Bundle
import au.com.calvelix.travel.R
import toolbar.BaseActivity

/**
 * Explains Opal Pay; opened from an Opal Pay transaction in the card's travel activity list.
 */
class OpalPayDescriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.opal_pay_description_title)
        setContentView(R.layout.activity_opal_pay_description)
    }
}
