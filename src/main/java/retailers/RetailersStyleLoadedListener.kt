/*
 * Completes the retailers map setup once its style loads. It configures the map and builds a
 * vector source that uses a remote-config access token, then gives that source to the presenter's
 * view. It registers two marker images and adds a layer for all retailers, plus an empty GeoJSON
 * source and layer for the selected marker. The fragment keeps the style and the selected layer.
 */
package retailers

import android.view.View
import app.crypto2.AesCipher
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.help.retailers.RetailersFragment
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.VectorSource
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation

class RetailersStyleLoadedListener(private val retailersFragment: RetailersFragment) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        retailersFragment.mapStyle = style
        retailersFragment.mapboxMap.setMaxZoomPreference(20.0)
        retailersFragment.mapboxMap.addOnMapClickListener(retailersFragment)
        retailersFragment.mapboxMap.uiSettings.isTiltGesturesEnabled = false

        val presenter = retailersFragment.presenter!!
        // The second argument is passed as the default value for this key.
        val accessToken = presenter.context.remoteConfig.getString(
                "MAPBOX_OPAL_RETAILER_ACCESS_TOKEN",
                AesCipher.decrypt("IzEsf/B8WlKg1j6du1Ji0SLWe822X25384Fx2KRC5Hl7XdAIRFx6i5ikTupExgCQakGrJ8fygf77R59Nf+MHMgHZxnjrS7telxA06pqT8363ElnXr6KpMSes7n+Y0QCM")
        )
        val retailersSource = VectorSource(
                "Opal Retailers",
                "https://api.mapbox.com/v4/YOUR_TILESET_ID.json?secure&access_token=$accessToken"
        )
        val view = presenter.view
        view.showMapStyle(retailersSource)
        view.refreshRetailers()

        retailersFragment.bottomSheetLayout.visibility = View.GONE
        style.addImage(
                "default-marker-image",
                BitmapFactoryInstrumentation.decodeResource(retailersFragment.resources, R.drawable.ic_default_retailer)
        )
        style.addImage(
                "selected-marker-image",
                BitmapFactoryInstrumentation.decodeResource(retailersFragment.resources, R.drawable.ic_retailer_full)
        )
        // The same string is the layer ID, the source ID and its sourceLayer, so this layer draws
        // the tileset layer of that name from the vector source.
        val defaultSymbolLayer = SymbolLayer(
                "Opal Retailers",
                "Opal Retailers"
        ).withProperties(
                PropertyFactory.iconImage("default-marker-image")
        )
        defaultSymbolLayer.sourceLayer = "Opal Retailers"
        style.addLayer(defaultSymbolLayer)
        // The selected-marker source starts with no features, so the selected layer shows nothing
        // until its features are replaced.
        val mapSelectedSourceFeatures = arrayOf<Feature>()
        val mapSelectedSourceFeatureCollection = FeatureCollection.fromFeatures(mapSelectedSourceFeatures)
        style.addSource(
                GeoJsonSource(
                        "selected-marker",
                        mapSelectedSourceFeatureCollection
                )
        )
        val selectedSymbolLayer = SymbolLayer(
                "selected-marker-layer",
                "selected-marker"
        ).withProperties(
                PropertyFactory.iconImage("selected-marker-image")
        )
        // The fragment holds this layer so that other code can reach it after setup.
        retailersFragment.selectedMarkerLayer = selectedSymbolLayer
        style.addLayer(selectedSymbolLayer)

        // Retailers are refreshed again through the fragment now that the layers exist; the view
        // refresh above ran before they were added.
        retailersFragment.refreshRetailers()
    }
}
