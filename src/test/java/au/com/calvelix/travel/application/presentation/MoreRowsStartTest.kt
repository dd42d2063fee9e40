/*
 * Opens MainActivity from the launcher, selects the MORE tab and taps its eight help rows,
 * collecting the single intent each tap starts. The tests then build the target activities from
 * those intents and drive them. tapMoreRows does this shared walk and takes a hook that sees the
 * MORE page before any row is tapped. texts flattens a view tree into its TextViews, so that rows
 * and spinner entries can be read as text. The last test signs in through signIn and selectTab
 * instead, follows the report-card flow and reads the result back through server.data.
 */
package au.com.calvelix.travel.application.presentation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.helpfeedback.MoreFragment
import app.launcher.TabPagerAdapter
import app.navigation4.MainTab
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.help.dorvora.DorvoRaActivity
import au.com.calvelix.travel.application.presentation.help.faq.FaqActivity
import au.com.calvelix.travel.application.presentation.help.feedback.send.SendFeedbackActivity
import au.com.calvelix.travel.application.presentation.help.retailers.RetailersActivity
import au.com.calvelix.travel.application.presentation.help.staticmaps.StaticMapsActivity
import au.com.calvelix.travel.application.presentation.otherinfo.OtherInfoActivity
import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import au.com.calvelix.travel.application.presentation.help.abouttransportnsw.AboutTransportActivity
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.VectorSource
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import testsupport.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.server.StandInServerRule
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import testsupport.idleUntil
import testsupport.next
import testsupport.selectTab
import testsupport.signIn
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity
import testsupport.startedIntents
import testsupport.startedScreen
import android.content.pm.PackageManager
import android.os.Looper
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureActivity
import java.time.Duration

/** The MORE tab's help rows, read and tapped as a user does after the launcher opened MainActivity. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class MoreRowsStartTest {
    /**
     * The report-card test reads server.data to see the card's state after the block.
     */
    @get:Rule
    val server = StandInServerRule()

    /**
     * The order matters: the first six rows open activities of this app and the last two open web
     * pages, and eachHelpRowIsLabelledApartAndOpensItsScreen splits the list with take(6) and
     * drop(6).
     */
    private val rows = listOf(
        R.id.more_report_card, R.id.more_find_retailers, R.id.more_static_network_maps, R.id.more_faqs,
        R.id.more_other_info, R.id.more_feedback, R.id.more_lost_property, R.id.more_fare_adjustments_and_refunds,
    )

    /** Opens the MORE tab, taps each help row and returns the intents the taps started, by row. */
    private fun tapMoreRows(check: (View) -> Unit = {}): Map<Int, Intent> {
        val app = RuntimeEnvironment.getApplication()
        // The clock is moved on a second before setup, as MainTabsStartTest's launch does, so that
        // the MORE selection is not dropped for coming within 400 ms of boot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().use { controller ->
            val activity = controller.get()
            activity.activityMainBinding.bottomNavigation.selectedItemId = MainTab.MORE.itemId
            idleUntil("the MORE tab") { true }
            val pages = activity.activityMainBinding.viewPager.adapter as TabPagerAdapter
            val more = (pages.fragmentsByPosition[pages.tabs.indexOf(MainTab.MORE)] as MoreFragment).requireView()
            // The hook runs before any tap, so it reads the labels and version as first drawn.
            check(more)
            // The result is discarded. single() below needs exactly one intent per tap, so
            // whatever the start itself opened is read off here and not counted against the first
            // row.
            startedIntents(activity)
            // associateWith keeps the rows' order as the map's order. single() fails the test if a
            // tap started nothing or more than one screen.
            return rows.associateWith { id ->
                val row = more.findViewById<View>(id)!!
                // a menu row takes its taps on the content it holds
                (row.findViewById<View>(R.id.menu_list_element_content_layout) ?: row).performClick()
                idleUntil("the row's screen") { true }
                startedIntents(activity).single()
            }
        }
    }

    /**
     * Goes depth first in child order and yields only leaf views that are TextViews; a leaf of any
     * other type adds nothing, and a group's own text is never read.
     */
    private fun texts(view: View): Sequence<TextView> =
        if (view is ViewGroup) view.children.flatMap { texts(it) } else sequenceOf(view).filterIsInstance<TextView>()

    @Test
    fun eachHelpRowIsLabelledApartAndOpensItsScreen() {
        var labels = emptyList<String>()
        var version = ""
        val opened = tapMoreRows { more ->
            labels = rows.map { row -> texts(more.findViewById(row)!!).joinToString { it.text } }
            version = more.findViewById<TextView>(R.id.more_version_number)!!.text.toString()
        }
        // Every label must be non-blank. Putting the labels in a set catches two rows that read
        // the same, because the set then has fewer than the eight entries in rows.
        assertTrue(labels.toString(), labels.none { it.isBlank() } && labels.toSet().size == rows.size)
        assertTrue(version, version.contains("10.1.0"))
        val screens = listOf(DorvoRaActivity::class, RetailersActivity::class, StaticMapsActivity::class, FaqActivity::class,
            OtherInfoActivity::class, SendFeedbackActivity::class)
        // The first six intents are matched by component class name, in the same order as the
        // listed activities.
        assertEquals(screens.map { it.java.name }, rows.take(6).map { opened.getValue(it).component?.className })
        // lost property and fare adjustments open their pages in the browser
        for (link in rows.drop(6)) {
            assertEquals(Intent.ACTION_VIEW, opened.getValue(link).action)
            assertTrue(opened.getValue(link).dataString, opened.getValue(link).dataString!!.startsWith("https://"))
        }
    }

    @Test
    fun findRetailersSetsItsMapUpAndTakesATap() {
        val intent = tapMoreRows().getValue(R.id.more_find_retailers)
        // the user has let the app use the phone's location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Robolectric.buildActivity(RetailersActivity::class.java, intent).setup().use { screen ->
            val mapView = screen.get().findViewById<MapView>(R.id.retailers_map_view)!!
            var map: MapboxMap? = null
            // getMapAsync hands over the map through the callback, and idleUntil polls the
            // captured reference until its style has loaded.
            mapView.getMapAsync(object : OnMapReadyCallback { override fun onMapReady(mapboxMap: MapboxMap) { map = mapboxMap } })
            idleUntil("the map's style") { map?.style != null }
            // the style carries the retailers' tiles and the selected retailer's marker, each drawn by its layer
            val style = map!!.style!!
            // The ids are the ones the screen's style uses: a vector source and a GeoJSON source,
            // each with a layer that draws it.
            assertTrue(style.getSource("Opal Retailers") is VectorSource)
            assertTrue(style.getSource("selected-marker") is GeoJsonSource)
            assertNotNull(style.getLayer("Opal Retailers"))
            assertNotNull(style.getLayer("selected-marker-layer"))
            // the user's location shows on the map, with the button that centres it
            assertTrue(map!!.locationComponent.isLocationComponentEnabled)
            assertEquals(View.VISIBLE, screen.get().findViewById<View>(R.id.retailers_my_location_button)!!.visibility)
            // no retailer is selected yet: the sheet waits for one
            assertEquals(View.GONE, screen.get().findViewById<View>(R.id.retailers_bottom_sheet)!!.visibility)
            // a tap on the map: the stand-in renders no tile, so it finds no retailer and leaves the sheet closed
            val time = SystemClock.uptimeMillis()
            // A down and an up at the same point, 50 ms apart, make one short tap at (100, 100)
            // for the map's gesture handling.
            mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
            mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100f, 100f, 0))
            idleUntil("the tap") { true }
            assertEquals(View.GONE, screen.get().findViewById<View>(R.id.retailers_bottom_sheet)!!.visibility)
            // Tapping an empty spot must neither open the sheet nor close the screen.
            assertFalse(screen.get().isFinishing)
        }
    }

    @Test
    fun findRetailersAsksForLocationThroughItsDisclosureWhichClosesOnceAllowed() {
        val intent = tapMoreRows().getValue(R.id.more_find_retailers)
        Robolectric.buildActivity(RetailersActivity::class.java, intent).setup().use { screen ->
            val asked = startedScreen(screen.get(), LocationProminentDisclosureActivity::class.java)!!
            Robolectric.buildActivity(LocationProminentDisclosureActivity::class.java, asked).setup().use { disclosure ->
                // taps within the disclosure's first second count as repeats
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                // This click is counted because the looper was idled past the disclosure's first
                // second.
                disclosure.get().findViewById<View>(R.id.location_prominent_disclosure_btn)!!.performClick()
                // the system asks for the phone's location and the user allows it
                val request = shadowOf(disclosure.get()).lastRequestedPermission
                // The disclosure's request must ask for ACCESS_FINE_LOCATION and nothing else.
                assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                // Robolectric only records a permission request. The grant is therefore set on the
                // application's shadow, and the answer is delivered by calling
                // onRequestPermissionsResult with the recorded request code.
                disclosure.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
                assertTrue(disclosure.get().isFinishing)
                // After a granted answer, the disclosure finishes with result code 2000 for the
                // screen that asked.
                assertEquals(2000, shadowOf(disclosure.get()).resultCode)
            }
        }
    }

    @Test
    fun aboutFromOtherInformationSaysWhatTheAppIsFor() {
        val intent = tapMoreRows().getValue(R.id.more_other_info)
        Robolectric.buildActivity(OtherInfoActivity::class.java, intent).setup().use { otherInfo ->
            otherInfo.get().findViewById<View>(R.id.otherInfoAboutTransport)!!.let { row ->
                (row.findViewById<View>(R.id.menu_list_element_content_layout) ?: row).performClick()
            }
            val about = otherInfo.get().next(AboutTransportActivity::class.java)
            val heading = about.findViewById<TextView>(R.id.about_transport_heading)!!
            assertEquals(about.getString(R.string.about_transport_heading), heading.text.toString())
            // isShown is true only if the heading and all of its ancestors are visible and it is
            // attached to the window.
            assertTrue(heading.isShown)
            assertTrue(about.findViewById<TextView>(R.id.about_transport_body)!!.text.isNotBlank())
            // its toolbar names the screen, not the app
            assertEquals(about.getString(R.string.other_info_row_about_transport), about.findViewById<Toolbar>(R.id.base_toolbar_toolbar)!!.title?.toString())
        }
    }

    @Test
    fun staticNetworkMapsListsTheMapsAndOpensOne() {
        val intent = tapMoreRows().getValue(R.id.more_static_network_maps)
        Robolectric.buildActivity(StaticMapsActivity::class.java, intent).setup().use { screen ->
            val activity = screen.get()
            val busMaps = texts(activity.findViewById(R.id.content_container)!!)
                .first { it.text == activity.getString(R.string.static_maps_bus_network_maps) }
            (busMaps.parent as View).performClick()
            assertEquals(activity.getString(R.string.static_maps_bus_network_maps_url), startedIntents(activity).last().dataString)
        }
    }

    @Test
    fun reportCardListsTheCustomersCardsAndBlocksTheOneChosen() {
        signIn().use { main ->
            val row = main.get().selectTab(MainTab.MORE).requireView().findViewById<View>(R.id.more_report_card)!!
            (row.findViewById<View>(R.id.menu_list_element_content_layout) ?: row).performClick()
            val report = main.get().next(DorvoRaActivity::class.java)
            val spinner = report.binding20.spinner
            // The adapter may still be null before the cards arrive, and that counts as 0. More
            // than one entry means at least one card has joined the prompt.
            idleUntil("the customer's cards") { (spinner.adapter?.count ?: 0) > 1 }
            // the rows the spinner drops down, as the user reads them (row 0 asks to choose a card)
            val rows = (0 until spinner.adapter.count).map { texts(spinner.adapter.getDropDownView(it, null, spinner)).joinToString(" ") { it.text } }
            // the cards the app lets a customer report: the customer's cards in use, not the blocked one nor the new card still to be activated
            assertEquals(rows.toString(), listOf("3085220012345670", "3085220044444442"),
                rows.drop(1).map { row -> listOf("3085220012345670", "3085220044444442", "3085220087654321", "3085220066666668").firstOrNull { row.contains(it) } })
            // The entry chosen is the one holding both the Daily card label and the first number.
            val daily = rows.indexOfFirst { it.contains("Daily card") && it.contains("3085220012345670") }
            // the daily card (no auto top-up) is chosen and reported: it is blocked at once
            spinner.setSelection(daily)
            idleUntil("the choice") { true }
            // The first button leads through next to BlockOrTransferCardActivity, whose action
            // button shows only after that screen has loaded.
            report.binding20.firstButton.performClick()
            val block = report.next(BlockOrTransferCardActivity::class.java)
            val blockButton = block.findViewById<View>(R.id.actionButton)!!
            idleUntil("the block button") { blockButton.isShown }
            blockButton.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // server.data.cards holds the server's record for each card number. The !! fails if
            // the card is unknown, and the wait ends once its state reads HOTLISTED.
            idleUntil("the card blocked on the server") { server.data.cards["3085220012345670"]!!.state == "HOTLISTED" }
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
