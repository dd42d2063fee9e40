/*
 * Sets up the find-retailers screen inside a shared toolbar layout. onCreate sets that layout and
 * the title. inflateContent adds the retailers layout to the processing container before the base
 * class continues. The action bar's home button acts as back.
 */
package au.com.calvelix.travel.application.presentation.help.retailers

import au.com.calvelix.travel.application.R
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import toolbar.BaseActivity

@StabilityInferred(parameters = 1)
class RetailersActivity : BaseActivity() {

    override fun inflateContent() {
        val parentView = findViewById<ViewGroup>(R.id.processing_container)
        // Passing the container as root attaches the inflated retailers layout to it directly.
        layoutInflater.inflate(R.layout.activity_retailers, parentView)
        super.inflateContent()
    }

    public override fun setupActionBar() {
        super.setupActionBar()
        // The extra defaults to true, so an intent without it still gets the information icon and
        // its description on the home button.
        val isOverlay = intent.getBooleanExtra("RETAILERS_ACTIVITY_IS_OVERLAY", true)

        if (isOverlay) {
            supportActionBar?.let { actionBar ->
                actionBar.setHomeAsUpIndicator(R.drawable.information_button_app_top_bar_options)
                actionBar.setHomeActionContentDescription(R.string.information_button_app_top_bar_options_2)
            }
        }
    }

    override fun onPreCreate() {
        // Do nothing.
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_toolbar)
        // the toolbar names the screen (the app's name is the activity's label)
        setTitle(R.string.more_row_find_retailers)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Handled here and consumed by returning true, so the base class never sees the home
            // click.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
