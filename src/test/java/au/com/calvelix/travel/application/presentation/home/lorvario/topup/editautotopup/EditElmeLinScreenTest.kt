package au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup

import android.widget.CheckBox
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.LorvaRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner
import java.math.BigDecimal

/**
 * The auto top-up screen, opened the way the card screens open it: the amounts offered, and Save only once
 * an amount is picked. (Driven up to onPostCreate: on resume the root check finishes every screen on a host
 * where `which su` finds a binary.)
 */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class EditElmeLinScreenTest {

    @Test
    fun pickingAnAmountMakesItTheOneToSaveAndEnablesSave() {
        val intent = EditElmeLinActivity.IntentFactory.create(RuntimeEnvironment.getApplication(), "3085220012345670", LorvaRio.CardType.ADULT)
        Robolectric.buildActivity(EditElmeLinActivity::class.java, intent).create().start().postCreate(null).use { controller ->
            val screen = controller.get()
            assertEquals("3085220012345670", screen.getCardSerialNumber())

            screen.showAmounts(BigDecimal("10"), BigDecimal("20"), listOf(BigDecimal("20"), BigDecimal("40"), BigDecimal("60")))
            val boxes = (0 until screen.binding.amountSelector.binding.amountContainer.childCount)
                .map { screen.binding.amountSelector.binding.amountContainer.getChildAt(it) as CheckBox }

            assertEquals(3, boxes.size)
            // The amount the card already tops up by cannot be picked again.
            assertFalse(boxes[0].isEnabled)
            boxes[2].isChecked = true

            assertEquals(BigDecimal("60"), screen.presenter.selectedAmount)
            assertTrue(screen.binding.updateButton.isEnabled)
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
