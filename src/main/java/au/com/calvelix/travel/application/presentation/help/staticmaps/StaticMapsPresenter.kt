/*
 * On start, pushes every configured section to the view surface with one shared click handler. A
 * click resolves the item's URL string and opens it in a dialog, bus network maps as is and other
 * items through googleDocsViewerUrl, then logs the section and item names to analytics.
 */
package au.com.calvelix.travel.application.presentation.help.staticmaps

import app.contracts.AnalyticsComponent
import java.util.Locale
import javax.inject.Inject
import mvp.BasePresenter
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.util.googleDocsViewerUrl
import app.ui.widgets.ClickableItem
import app.ui.widgets.StaticMapsSection

class StaticMapsPresenter @Inject constructor(
        private val viewSurface: StaticMapsViewSurface,
        private val staticMapsSections: Array<StaticMapsSection>,
        private val navigationSurface: NavigationSurface,
        private val resourcesSurface: ResourceProvider,
        private val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    override fun start() {
        staticMapsSections.forEach { section ->
            viewSurface.showSection(section, { item ->
                if (item in listOf(ClickableItem.BUS_NETWORK_MAPS)) {
                    val imageUrl = resourcesSurface.getString(item.urlId)
                    navigationSurface.showDialog(imageUrl)
                } else {
                    val imageUrl = resourcesSurface.getString(item.urlId)
                    navigationSurface.showDialog(imageUrl.googleDocsViewerUrl())
                }

                // Analytics
                analyticsComponent.logStaticMaps(section.name.lowercase(Locale.US), item.name.lowercase(Locale.US))
            })
        }
    }

    /**
     * Implemented by StaticMapsActivity; called once per section, in array order.
     */
    interface StaticMapsViewSurface {

        fun showSection(staticMapsSection: StaticMapsSection, clickAction: (ClickableItem) -> Unit)
    }
}
