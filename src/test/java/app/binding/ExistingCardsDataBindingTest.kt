/*
 * Each test inflates a fresh binding and pushes a screen config that holds one mode through the
 * show helper. It then reads the visibility of the card-choice views, the continue button and the
 * message container. The two modes shown are selecting a card and being unable to link one.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.cpc.registration.HomeCardType
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CPCExistingCardsScreenMode
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CpcExistingCardsScreenConfig
import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The CPC existing-cards screen inflates its layout through DataBindingUtil: the app's binder mapper
 * picks the binding by the layout's tag, and the screen mode decides which views show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExistingCardsDataBindingTest {

    /**
     * The declared return type sets ExistingCardsBinding as the binding type handed back. A null
     * parent with attachToParent false leaves the root view unattached.
     */
    private fun inflate(): ExistingCardsBinding =
        DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.activity_cpc_existing_cards, null, false)

    /**
     * setConfig only schedules the binding work. executePendingBindings runs the binding
     * expressions at once, so visibility can be read straight afterwards without waiting for a
     * frame.
     */
    private fun ExistingCardsBinding.show(mode: CPCExistingCardsScreenMode) {
        // Only the mode varies between the tests; the step id and the card type are the same in
        // both.
        setConfig(CpcExistingCardsScreenConfig(mode, CtpSelectCardStepId.STEP_1A, HomeCardType.CTP))
        executePendingBindings()
    }

    @Test
    fun selectingACardShowsTheCardChoice() {
        val binding = inflate()
        // The layout's tag makes the mapper return CpcExistingCardsBinding, and containerLayout is
        // read through that type in both tests.
        assertTrue(binding is CpcExistingCardsBinding)

        binding.show(CPCExistingCardsScreenMode.SELECT_CARD)

        assertEquals(View.VISIBLE, binding.llMigrationCardsContainer.visibility)
        assertEquals(View.VISIBLE, binding.vwMigratedCardsSubtitle.visibility)
        assertEquals(View.VISIBLE, binding.imageCardImage.visibility)
        assertEquals(View.VISIBLE, binding.btnContinue.visibility)
        // The message container is hidden while a card can still be chosen.
        assertEquals(View.GONE, (binding as CpcExistingCardsBinding).containerLayout.visibility)
    }

    @Test
    fun aCardThatCannotBeLinkedHidesTheChoiceAndShowsTheMessage() {
        val binding = inflate()

        binding.show(CPCExistingCardsScreenMode.UNABLE_TO_LINK_CARD)

        // In this mode the choice views and the continue button go, while imageCardImage is left
        // unchecked.
        assertEquals(View.GONE, binding.llMigrationCardsContainer.visibility)
        assertEquals(View.GONE, binding.vwMigratedCardsSubtitle.visibility)
        assertEquals(View.GONE, binding.btnContinue.visibility)
        assertEquals(View.VISIBLE, (binding as CpcExistingCardsBinding).containerLayout.visibility)
    }
}
