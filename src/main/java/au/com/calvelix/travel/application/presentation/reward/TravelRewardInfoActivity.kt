/*
 * Shows a static travel reward info screen whose only interaction is a close button that ends the
 * activity.
 */
package au.com.calvelix.travel.application.presentation.reward

import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import au.com.calvelix.travel.R
import app.functional.onClick

/**
 * This class displays the travel reward info
 */
class TravelRewardInfoActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_travel_reward_info)
        // The non-null assertion throws if the inflated layout has no view with this id, and
        // finish() then closes this screen.
        findViewById<ImageButton>(R.id.travel_reward_info_close)!!.onClick {
            finish()
        }
    }

    companion object
}
