/*
 * Extends Material's BottomNavigationView so that a BottomNavigationPresenter can drive it through
 * the BottomNavigationSurface callbacks. Assigning component wires everything together. A non-null
 * value builds the presenter by hand from that component's graph. The menu is then inflated from
 * the presenter's itemSet, the home badge is evaluated, label padding is cleared and item clicks
 * are routed to presenter.onItemSelected. The presenter calls back into addBadge and removeBadge2
 * to change badges by item id.
 */
package au.com.calvelix.travel.application.presentation.bottomnavigation

import app.functional.MenuItemClickAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.PresentationComponent
import app.banner2.BannerPresenter
import boarding.ChangeBoarding as ChangeBoardingGate
import dagger.internal.Preconditions
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ui.widgets2.SafeNavigationItemSelectedListener
import app.functional.getColorCompat
import javax.inject.Inject
import app.launcher.ActivityBinding
import app.navigation4.NavigationItem
import app.navigation4.NavigationMenu

/**
 * Adds Badge Functionality to Android's [BottomNavigationView].
 */
@StabilityInferred(parameters = 0)
class BottomNavigationBarView(context: Context, attrs: AttributeSet?) :
        BottomNavigationView(context, attrs), BottomNavigationPresenter.BottomNavigationSurface {

    @Inject
    lateinit var presenter: BottomNavigationPresenter

    var component: ActivityBinding? = null
        set(value) {
            // A null component skips injection; if no presenter was set earlier, the itemSet read
            // below throws UninitializedPropertyAccessException.
            if (value != null) {
                inject(value)
            }

            // The menu must be inflated before the badge and padding steps, because those look up
            // item views by id and by child index.
            inflateMenu(itemSet.themeRes)
            presenter.updateChangeBoardingBadge()
            resizeIcons()

            setOnNavigationItemSelectedListener(SafeNavigationItemSelectedListener(MenuItemClickAdapter { menuItem ->
                presenter.onItemSelected(menuItem.itemId)
            }))

            // Stored last, so if any earlier step throws, the property keeps its previous value.
            field = value
        }

    val itemSet: NavigationMenu
        get() {
            return presenter.itemSet
        }

    private fun inject(mainComponent: ActivityBinding) {
        val subcomponent: PresentationComponent = mainComponent.holder.presenter

        // The menu is always the DEFAULT set, whatever the component holds.
        val itemSet = NavigationMenu.GalreTorMenu.DEFAULT
        // Dagger's Preconditions throw NullPointerException on a null value, so a missing
        // dependency fails here rather than later inside the presenter.
        Preconditions.checkNotNullFromProvides(itemSet)
        val mainNavigation = subcomponent.tabNavigatorProvider.get()
        val coreComponent = subcomponent.appComponent
        val interactor = coreComponent.analyticsComponent()
        Preconditions.checkNotNull(interactor)
        val resourceProvider = coreComponent.androidResourceProvider()
        val bannerComponent = BannerPresenter(subcomponent.activityModule.activity)
        val appPreferences = coreComponent.appPreferences()
        Preconditions.checkNotNull(appPreferences)
        val changeBoardingRepository = coreComponent.changeBoardingRepository()
        Preconditions.checkNotNull(changeBoardingRepository)
        val changeBoarding = ChangeBoardingGate(
                appPreferences,
                changeBoardingRepository
        )

        // The presenter gets this view as its surface, so its badge calls land in addBadge and
        // removeBadge2 below.
        presenter = BottomNavigationPresenter(
            this, itemSet, mainNavigation, interactor,
            resourceProvider, bannerComponent, changeBoarding)
    }

    /**
     * Adds a badge to the menu item
     */
    override fun addBadge(bottomNavigationItem: NavigationItem, contentDesc: String) {
        getOrCreateBadge(bottomNavigationItem.itemId)
            .run {
                // The colour is resolved from the resource each time; the numberless content
                // description is what accessibility services read for a badge that shows no count.
                val badgeColor = context.getColorCompat(R.color.tangerineorange)
                backgroundColor = badgeColor
                setContentDescriptionNumberless(contentDesc)
            }
    }

    override fun removeBadge2(bottomNavigationItem: NavigationItem) {
        removeBadge(bottomNavigationItem.itemId)
    }

    private fun resizeIcons() {
        // The as? casts make this method do nothing unless the hierarchy is a menu view holding
        // item views; it only zeroes the small label's padding.
        val navigationMenuView = getChildAt(0) as? BottomNavigationMenuView
        navigationMenuView?.run {
            for (i in 0 until childCount) {
                val menuItem = getChildAt(i) as? BottomNavigationItemView
                menuItem?.run {
                    val smallIcon = this.findViewById(R.id.navigation_bar_item_small_label_view) as? TextView
                    smallIcon?.setPadding(0,0,0,0)
                }
            }
        }
    }
}
