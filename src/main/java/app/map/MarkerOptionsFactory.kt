/*
 * Turns a drawable resource into bitmap-backed MarkerOptions at the given coordinates, or returns
 * null when the drawable can't be loaded.
 */
package app.map

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject

/**
 * Factory for creating MarkerOptions that will work with our map.
 */
class MarkerOptionsFactory @Inject constructor(private val activity: Activity) {
  fun createMarkerOptions(
    coordinates: GeoCoordinate,
    @DrawableRes iconResource: Int
  ): MarkerOptions? {
    // A lookup that throws, or that returns null, ends the chain with null instead of an
    // exception.
    return runCatching {
      ContextCompat.getDrawable(activity, iconResource)
    }.getOrNull()?.let { icon ->
      icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)

      val bitmap: Bitmap =
        Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      icon.draw(canvas)

      bitmap
    }?.let {
      MapOptionsFactory
        .createMarkerOptions(coordinates, BitmapDescriptorFactory.fromBitmap(it), false, null)
    }
  }
}
