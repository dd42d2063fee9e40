/*
 * Shows an information screen whose single button closes it. bindViews inflates the layout into
 * the content container, then restyles the toolbar and status bar to fit the page.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import au.com.calvelix.travel.application.R
import app.binding.NestedScrollButtonBinding
import app.functional.hide
import app.functional.setOnSafeClickListener
import toolbar.BaseToolbarActivity

class NotificationWindowInfoActivity : BaseToolbarActivity() {

    lateinit var binding: NestedScrollButtonBinding

    override fun onPreCreate() {
    }

    override fun bindViews() {
        // Inflates the layout and attaches it to the content container before super.bindViews
        // runs.
        binding = NestedScrollButtonBinding.inflate(layoutInflater, findViewById(R.id.content), true)
        super.bindViews()
        // The toolbar's own binding (shadowed here by this screen's binding) holds the divider.
        (this as BaseToolbarActivity).binding.divider.hide()
        supportActionBar?.let {
            // The action bar takes the activity background colour and loses its title, so it looks
            // like part of the page.
            it.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorActivityBackground)))
            it.setDisplayShowTitleEnabled(false)
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorToolbarBackgroundAlt)

        binding.button.setOnSafeClickListener {
            // Finishing returns to the screen that started this one, such as the settings screen
            // through OpenWindowInfoAction.
            finish()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
