package au.com.calvelix.travel.application.presentation.common.informationscreen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import au.com.calvelix.travel.application.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** The information screen shows the item it is started with; a tap on its link stays pending until the link has opened. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class InformationActivityTest {

    /** The top bar's progress line animates without end, so frames come only as the clock moves. */
    @Before
    fun frameClock() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private fun start(item: InformationDTO) = Robolectric.buildActivity(
        InformationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), InformationActivity::class.java).putExtra("EXTRA_INFO_ITEMS", item),
    ).setup().also { frames() }

    /**
     * Runs a few frames, telling the composition of state written outside it each time (the
     * process-wide snapshot notifier may belong to an earlier test's main looper).
     */
    private fun frames() = repeat(3) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun texts(activity: Activity): List<String> {
        fun root(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun collect(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { collect(it) }
        return collect(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }

    @Test
    fun theItemIsShown() {
        val item = InformationDTO("Emissions", "How it is worked out", "Figures are estimates.", LinkDTO("https://example.org/co2", "Read more"))
        start(item).use { controller ->
            assertTrue(texts(controller.get()).containsAll(listOf("Emissions", "How it is worked out", "Figures are estimates.", "Read more")))
            assertEquals(item, ViewModelProvider(controller.get())[InformationViewModel::class.java].uiState.value.item)
        }
    }

    /** The link's tap leaves a pending event, which the screen's link effect clears once it has opened the address. */
    @Test
    fun aTappedLinkIsPendingUntilOpened() {
        val item = InformationDTO("Emissions", null, "Figures are estimates.", LinkDTO("https://example.org/co2", "Read more"))
        val viewModel = InformationViewModel(item)

        viewModel.onUserEvents(InformationEvent.OnLinkClicked.INSTANCE)
        assertEquals(InformationEvent.OnLinkClicked.INSTANCE, viewModel.uiState.value.userEvent)

        viewModel.reduce()
        assertNull(viewModel.uiState.value.userEvent)
        assertEquals(item, viewModel.uiState.value.item)
    }

    @Test
    fun anItemWithoutLinkShowsNoLink() {
        start(InformationDTO("Emissions", null, "Figures are estimates.", null)).use { controller ->
            val shown = texts(controller.get())
            assertTrue(shown.contains("Figures are estimates."))
            assertFalse(shown.contains("Read more"))
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
