package au.com.calvelix.travel.application.presentation.account.cardmanagement

import android.os.Looper
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.ReorderOpalCardsActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.add.AddLorvaRioActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.FakeAndroidKeyStore
import testsupport.ProvidersFirstRunner

/** The card settings screen as the app starts it: its three rows open adding, hiding/showing and reordering cards. */
@RunWith(ProvidersFirstRunner::class)
@Config(application = App::class)
class CardManagementSettingsJobTest {

    @Test
    fun eachRowOpensItsScreen() {
        // Driven up to onPostCreate: on resume the root check finishes every screen on a host where /usr/bin/su finds a binary.
        Robolectric.buildActivity(CardManagementSettingsActivity::class.java).create().start().postCreate(null).use { controller ->
            val screen = controller.get()
            val opened = mutableListOf<String?>()
            for (row in intArrayOf(R.id.card_add_card_btn, R.id.card_manager, R.id.card_manager_recovery)) {
                // A row takes its clicks on its inner content layout (MenuListElement).
                screen.findViewById<android.view.View>(row)!!.findViewById<android.view.View>(2131297597)!!.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                opened += shadowOf(screen).nextStartedActivity?.component?.className
            }
            assertEquals(listOf(AddLorvaRioActivity::class.java.name, HideShowCardActivity::class.java.name,
                ReorderOpalCardsActivity::class.java.name), opened)
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun keyStore() = FakeAndroidKeyStore.install()
    }
}
