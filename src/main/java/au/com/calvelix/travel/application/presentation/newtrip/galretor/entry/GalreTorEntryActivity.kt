/*
 * Hosts an entry screen with origin and destination buttons that each open a stop-search screen. A
 * presenter drives the buttons' hints, enabled state and shown origin through the View callbacks.
 * initPresenter reads a forward-screen extra and builds holders from it, seeding the selected
 * stops when it is the RESULT variant. It registers those holders with the application and then
 * injects this activity from the component built from them. close clears that application-wide
 * component before finishing, and back, the home icon and most activity results all end through
 * it.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.entry

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import app.travel.core.main.framework.mvp.ScreenPresenter
import app.travel.core.main.ui.color
import app.travel.core.main.ui.getTitle
import app.di8.ActivityModule
import app.travel.core.main.ui.presentation.common.views.setOnSingleClickListener
import app.travel.core.main.ui.presentation.common.views.setupCircleButtonAccessibility
import app.travel.core.main.ui.presentation.galretor.entry.GalreTorHolders
import app.travel.core.main.ui.presentation.galretor.entry.presenter.GalreTorEntryPresenter
import app.travel.core.main.ui.presentation.galretor.models.toGalreTorTitle
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorForwardScreen
import au.com.calvelix.travel.application.presentation.newtrip.galretor.stopsearch.StopSearchActivity
import toolbar.BaseActivity
import javax.inject.Inject

/**
 * For showing the entry screen for departure board.
 */
class GalreTorEntryActivity : BaseActivity(), GalreTorEntryPresenter.View {

    /**
     * Set only by the inject call in initPresenter. If the forward-screen extra is absent it stays
     * unset, and any read throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: GalreTorEntryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout supplies the layout_content frame that setupViews inflates the entry
        // layout into.
        setContentView(R.layout.activity_base)
    }

    /**
     * Back goes through close, so the application's component is cleared as well as the activity
     * finished.
     */
    override fun onBackPressed() = close()

    /**
     * The home icon is the close icon set in setupActionBar, so it closes the screen the same way
     * back does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            close()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun setupActionBar() {
        super.setupActionBar()

        supportActionBar?.let {
            // The up arrow is replaced by a close icon with a matching description, because home
            // closes the screen rather than navigating up.
            it.setHomeAsUpIndicator(R.drawable.ic_close)
            it.setHomeActionContentDescription(R.string.accessibility_btn_close)
        }
    }

    /**
     * The button is looked up by id on every call, so this only works after setupViews has
     * inflated the entry layout.
     */
    override fun enableDestinationButton() {
        val destinationBtn = findViewById<Button>(R.id.departure_board_header_destination_btn)
        destinationBtn.let {
            destinationBtn.isEnabled = true
        }
    }

    override fun disableDestinationButton() {
        val destinationBtn = findViewById<Button>(R.id.departure_board_header_destination_btn)
        destinationBtn.let {
            destinationBtn.isEnabled = false
        }
    }

    /**
     * The hint shows only while the button has no text, and the separate accessibility text goes
     * to contentDescription for screen readers.
     */
    override fun setOriginHint(hintText: String, accessibilityHintText: String) {
        val originBtn = findViewById<Button>(R.id.departure_board_header_origin_btn)
        originBtn.let {
            it.hint = hintText
            it.contentDescription = accessibilityHintText
        }
    }

    override fun setDestinationHint(hintText: String, accessibilityHintText: String) {
        val destinationBtn = findViewById<Button>(R.id.departure_board_header_destination_btn)
        destinationBtn.let {
            it.hint = hintText
            it.contentDescription = accessibilityHintText
        }
    }

    override fun displayOrigin(stop: GalreTorStop) {
        val originBtn = findViewById<Button>(R.id.departure_board_header_origin_btn)
        originBtn.let { button ->
            val title = stop.getTitle().toGalreTorTitle()
            // The text is the stop title mapped through toGalreTorTitle. The description wraps
            // that same text in the origin accessibility string, and the colour is set to white.
            button.text = title.title
            button.contentDescription = resources.getString(
                    R.string.departure_board_stop_search_origin_accessibility,
                    button.text.toString()
            )
            button.setTextColor(button.context.color(R.color.white))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result code other than 873 ends this screen
        if (resultCode != 873) {
            // With 873 only super sees the result and the screen stays. For request 1604 with
            // result -1, setResult(-1, data) runs and the screen closes. For an unlisted request,
            // super runs and then the screen closes.
            when (requestCode) {
                1704, 1604 -> setGalreTorResult(resultCode, data)
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                    close()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun setupViews() {
        // The layout is inflated before super.setupViews, so the header buttons exist when they
        // are looked up below.
        layoutInflater.inflate(
                R.layout.activity_departure_board_entry,
                findViewById<CustomInsetsFrameLayout>(R.id.layout_content)
        )
        super.setupViews()

        findViewById<Button>(R.id.departure_board_header_origin_btn).run {
            // true marks the search as being for the origin; openStopSearch passes this flag as
            // IS_ORIGIN_KEY.
            setOnSingleClickListener { openStopSearch(true) }
            setupCircleButtonAccessibility(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    resources.getString(R.string.departure_board_entry_header_origin_action)
            )
        }

        findViewById<Button>(R.id.departure_board_header_destination_btn).run {
            setOnSingleClickListener { openStopSearch(false) }
            setupCircleButtonAccessibility(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    resources.getString(R.string.departure_board_entry_header_destination_action)
            )
        }
    }

    override fun providePresenter(): ScreenPresenter? = presenter

    override fun initPresenter() {
        intent?.getParcelableExtra<GalreTorForwardScreen>("EXTRA_FORWARD_SCREEN")?.let { forwardScreen ->

            // Inject transport mode holder
            val transportModeHolder = GalreTorHolders(forwardScreen.transportModes)

            // Carry the selected stops over to the holder when coming back from the Result screen.
            if (forwardScreen is GalreTorForwardScreen.RESULT) {
                // The holder value is copied with the from and to stops as its first two
                // positional arguments, and the remaining fields are kept.
                val galreTorHolder = transportModeHolder.galreTorHolder
                galreTorHolder.value = galreTorHolder.value.copy(
                        forwardScreen.fromGalreTorStop,
                        forwardScreen.toGalreTorStop
                )
            }
            // Holders must be passed to initHolders before requireGalreTorComponent, because
            // the activity component is built from that departure board component.
            val application = this.application as App

            // Set up the departure board component with the new holders.
            application.initHolders(
                    application.appComponent().galreTorComponentBuilder().holders(transportModeHolder)
            )

            // Inject dependencies with initialised holders
            application.requireGalreTorComponent()
                    .activityComponentBuilder()
                    .view(this)
                    .activityModule(ActivityModule(this))
                    .forwardScreen(forwardScreen)
                    .build()
                    .inject(this)
        }
    }

    private fun setGalreTorResult(resultCode: Int, data: Intent?) {
        // The result code and data reach the caller unchanged before the screen closes.
        this.setResult(resultCode, data)
        close()
    }

    fun close() {
        (application as App).galreTorComponent = null
        finish()
    }

    private fun openStopSearch(isOrigin: Boolean) {
        // The only extra is the origin flag; nothing else is passed to the search screen.
        startActivity(Intent(this, StopSearchActivity::class.java).apply {
            putExtra("IS_ORIGIN_KEY", isOrigin)
        })
    }
}
