/*
 * Serves as both an ActivityResultCallback and a FragmentResultListener over an untyped target,
 * choosing its behaviour by kind. For kind 0, a search result with a chosen stop is written into
 * the header presenter's config as origin or destination, and the matching analytics event is
 * logged. A result without a stop logs an unfulfilled search, and a null result does nothing. For
 * other kinds, a disclosure result reaches the map tracking button only for code 2000. Fragment
 * results refresh the carousel cards.
 */
package app.galretor.internal

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import au.com.calvelix.travel.application.domain.models.analyticsTag
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivity
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract
import app.ixvalix.CarouselFragment as IxvaLixFragment
import app.schedule.items.TripDetailsMapFragment

/** Routes activity and fragment results back to their owners. */
class ResultListener(@JvmField val target: Any, @JvmField val kind: Int) : ActivityResultCallback<Any?>, FragmentResultListener {
    /**
     * kind 0 expects a GalreTorSearchContract output and a GalreTorActivity. Any other
     * kind expects a location disclosure output and a TripDetailsMapFragment.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> {
                val result = o as GalreTorSearchContract.Companion.Output?
                val activity = target as GalreTorActivity
                if (result != null) {
                    val presenter = activity.binding.headerView.presenter
                    val analytics = presenter.analytics
                    val stateHolder = presenter.stateHolder
                    // Stays false only when no stop was chosen, which leads to the unfulfilled log
                    // below.
                    var consumed = false
                    val stop = result.selectedGalreTorStop
                    if (stop != null) {
                        consumed = true
                        val config = stateHolder.config
                        // The analytics call reads the current modes first, then config is
                        // replaced by a copy with one location changed. For example, isOrigin true
                        // sets fromLocation and keeps toLocation.
                        config.value = if (result.isOrigin) {
                            analytics.logDepbSearchFrom(config.value.transportModes.analyticsTag())
                            config.value.copy(
                                fromLocation = stop,
                            )
                        } else {
                            analytics.logDepbSearchTo(config.value.transportModes.analyticsTag())
                            config.value.copy(
                                toLocation = stop,
                            )
                        }
                    }
                    if (!consumed) {
                        analytics.logDepbSearchUnfulfilled(
                            stateHolder.config.value.transportModes.analyticsTag(),
                        )
                    }
                }
            }
            else -> {
                val result = o as LocationProminentDisclosureContract.Companion.Output
                val fragment = target as TripDetailsMapFragment
                // Only result code 2000 is forwarded.
                if (result.resultCode == 2000) {
                    fragment.binding.trackingButton.presenter.onEvriNiaResult()
                }
            }
        }
    }

    /**
     * kind, requestKey and the bundle are ignored, so any fragment result refreshes the cards. The
     * target must be a IxvaLixFragment.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle): Unit {
        // A target of any other type throws ClassCastException here, whatever kind is.
        val fragment = target as IxvaLixFragment
        fragment.presenter.refreshCards()
    }
}
