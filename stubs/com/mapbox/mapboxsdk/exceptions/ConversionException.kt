// Stand-in for the Mapbox Maps SDK 9 ConversionException (com.mapbox.mapboxsdk.exceptions): the SDK is
// not loaded here (see com.mapbox.mapboxsdk.Mapbox). A value that could not be converted.
package com.mapbox.mapboxsdk.exceptions

class ConversionException(message: String? = null) : RuntimeException(message)
